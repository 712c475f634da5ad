package com.draledor.myacuvue.consumer.models;

/**
 * One variation of the base-url switch. Same shape as a feature variation, so it extends
 * FeatureVariationsModel; BaseurlVariationsModel.Demographics is the inherited nested class.
 */
public class BaseurlVariationsModel extends FeatureVariationsModel {
}
