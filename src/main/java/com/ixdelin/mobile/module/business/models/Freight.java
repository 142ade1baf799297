package com.ixdelin.mobile.module.business.models;

/**
 * The product's freight template as Gson reads it; nothing in this code reads its members.
 */
public class Freight {
}
