package com.syvavel.androidsdk.om;

/**
 * Body of home/menu, the same {"pages":[...]} as the model package's MenuResponse, under the name
 * the om package uses.
 */
public class MenuResponse extends com.syvavel.androidsdk.model.response.MenuResponse {
}
