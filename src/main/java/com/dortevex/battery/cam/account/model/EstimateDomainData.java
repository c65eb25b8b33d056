/*
 * Carries a single Domain string and has no other state.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: 域名预估
 */
public class EstimateDomainData
{
    public String Domain;
}
