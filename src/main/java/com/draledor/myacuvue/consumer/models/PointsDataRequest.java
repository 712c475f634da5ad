/*
 * A points query with no fields of its own; toString shows only the language from
 * ServerRequestDataModel.
 */
package com.draledor.myacuvue.consumer.models;

public class PointsDataRequest extends ServerRequestDataModel {

    @Override
    public String toString(){
        return "PointsDataRequest{" +
                "language='" + getLanguage() + '\'' +
                '}';
    }

}
