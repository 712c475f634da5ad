package com.draledor.myacuvue.consumer.models;

/**
 * Request body of the store search: the region only, the same body as MasterListRequest.
 */
public class StoreDetailsRequest extends MasterListRequest {
}
