package com.syvavel.androidsdk.om.config;

/**
 * The remote configuration that SyvavelService.getConfig returns: the model package's Config under
 * the name the om package uses.
 */
public class Config extends com.syvavel.androidsdk.model.config.Config {
}
