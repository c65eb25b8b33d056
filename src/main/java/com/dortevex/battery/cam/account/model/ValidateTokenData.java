/*
 * Holds one user_id; toString renders it as user_id= followed by the value.
 */
package com.dortevex.battery.cam.account.model;

/**
 * 功能描述: ValidateToken请求返回的Data结构
 */
public class ValidateTokenData
{
    public String user_id;

    @Override
    public String toString()
    {
        return "user_id=" + user_id;
    }
}
