/*
 * Common response envelope with a flag and a message; presenters treat a flag of "ok" as success.
 */
package com.calneto.money.bean;

import java.io.Serializable;

public class NoNoBaseResponseInfo implements Serializable{
    public String flag;
    public String msg;
}
