/*
 * Holds each server endpoint as a pair: a full base URL ending in /v1/ and a bare host name. It
 * also holds the short names under which NetWorkManager.init registers each base URL with
 * RetrofitUrlManager. DOMAIN_TABLE and CURRENT_DOMAIN name the preference table and key where
 * NetWorkManager stores the chosen domain.
 */
package com.dortevex.cambase.network;

public interface Api {

    String APP_QA_DOMAIN = "https://security-app-qa.example/v1/";
    String APP_QA_DOMAIN_SERVER = "security-app-qa.example";
    String APP_CI_DOMAIN = "https://security-app-ci.example/v1/";
    String APP_CI_DOMAIN_SERVER = "security-app-ci.example";
    String APP_PR_DOMAIN = "https://security-app-pr.example/v1/";
    String APP_PR_DOMAIN_SERVER = "security-app-pr.example";
    String APP_US_DOMAIN = "https://security-app.example/v1/";
    String APP_US_DOMAIN_SERVER = "security-app.example";
    String APP_EU_DOMAIN = "https://security-app-eu.example/v1/";
    String APP_EU_DOMAIN_SERVER = "security-app-eu.example";
    /**
     * Returned by NetWorkManager.getCurrentDomain when nothing is stored; it equals APP_US_DOMAIN.
     */
    String APP_DEFAULT_DOMAIN = "https://security-app.example/v1/";

    String DOMAIN_TABLE = "network_domain_table";
    String CURRENT_DOMAIN = "current_domain";

    String QA_DOMAIN_NAME = "qa";
    String CI_DOMAIN_NAME = "ci";
    String PR_DOMAIN_NAME = "pr";
    String US_DOMAIN_NAME = "us";
    String EU_DOMAIN_NAME = "eu";
    //short qa url
    String SQA_DOMAIN_NAME = "sqa";
    String APP_SQA_DOMAIN = "https://security-app-short-qa.example/v1/";
    String APP_SQA_DOMAIN_SERVER = "security-app-short-qa.example";
}
