/*
 * Empty class that declares no fields or methods of its own.
 */
package com.sdk.jumeng.net.bean;

public class DefaultBen {
}
