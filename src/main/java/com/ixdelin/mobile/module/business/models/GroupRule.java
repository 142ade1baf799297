package com.ixdelin.mobile.module.business.models;

/**
 * The product's group-buy rules as Gson reads them; nothing in this code reads their members.
 */
public class GroupRule {
}
