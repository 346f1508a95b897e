package com.syvavel.androidsdk.model.bean;

/**
 * A profile of the family: the same JSON as the om package's UserProfile, under the name the
 * model package uses.
 */
public class UserProfile extends com.syvavel.androidsdk.om.UserProfile {
}
