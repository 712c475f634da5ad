package com.draledor.myacuvue.consumer.models;

/**
 * Reply of POST mobilelogs. Nothing but the inherited error message.
 */
public class DebugAppResponseDataModel extends ServerResponseDataModel {
}
