package com.syvavel.androidsdk.model.bean;

/**
 * Body of family/token: the same {"userToken":{...}} as the om package's UserTokenContainer, under
 * the name the model package uses.
 */
public class UserToken extends com.syvavel.androidsdk.om.UserTokenContainer {
}
