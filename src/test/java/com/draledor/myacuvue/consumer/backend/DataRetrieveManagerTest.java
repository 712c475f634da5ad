package com.draledor.myacuvue.consumer.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draledor.myacuvue.consumer.AppTestBase;
import com.draledor.myacuvue.consumer.enums.ERequestCode;
import com.draledor.myacuvue.consumer.enums.EResponseCode;
import com.draledor.myacuvue.consumer.interfaces.ServerResponseListener;
import com.draledor.myacuvue.consumer.models.BaseConfigResponse;
import com.draledor.myacuvue.consumer.models.ServerResponseDataModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Engine calls go through APIClient and DataRetrieveManager to the server and back to the listener. */
public class DataRetrieveManagerTest extends AppTestBase {

    private final List<ServerResponseDataModel> answers = new ArrayList<>();
    private final List<ERequestCode> asked = new ArrayList<>();

    private MyAcuvueEngine engine() {
        MyAcuvueEngine engine = new MyAcuvueEngine();
        engine.setListener(new ServerResponseListener() {
            @Override
            public void onServerResponseReceived(ServerResponseDataModel answer) {
                answers.add(answer);
            }

            @Override
            public void onServerAccessRequested(ERequestCode code) {
                asked.add(code);
            }
        });
        return engine;
    }

    @Test
    public void parsedModelComesBackWithItsRequestCode() {
        engine().sendBaseURLRequest();
        waitFor("base config", () -> !answers.isEmpty());
        ServerResponseDataModel answer = answers.get(0);
        assertEquals(ERequestCode.GET_BASE_URL, asked.get(0));
        assertEquals(ERequestCode.GET_BASE_URL, answer.getRequestCode());
        assertEquals(EResponseCode.SUCCESS, answer.getResponseCode());
        BaseConfigResponse config = (BaseConfigResponse) answer.getResponseObject();
        assertEquals(server.baseUrl(), config.getBaseUrl());
    }

    @Test
    public void httpErrorComesBackAsBaseActivityReadsIt() {
        engine().sendBaseURLRequest();
        waitFor("base config", () -> !answers.isEmpty());
        answers.clear();
        // a wrong OTP for a number that asked for none: the server refuses with 400 and a message
        engine().sendValidatePhoneOTPRequest("81234999", "0000");
        waitFor("validate", () -> !answers.isEmpty());
        ServerResponseDataModel answer = answers.get(0);
        assertEquals(ERequestCode.VALIDATE_OTP_PHONE, answer.getRequestCode());
        assertEquals(EResponseCode.SERVER_ERROR, answer.getResponseCode());
        assertEquals(400, answer.getActualCode());
        assertFalse(answer.getErrorMessage().isEmpty());
        assertTrue(answer.getServerErrorMessage() != null);
    }
}
