/*
 * Carries a single news_num count, zero until assigned.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: news数量
 */
public class QueryNewsNumData
{
    public int news_num;
}
