package com.ixdelin.mobile.module.common.models;

/**
 * The mall a product belongs to, as the server sends it under "mall".
 */
public class MallScope {
}
