/*
 * Carries a cipher id with its private key string and owning user id.
 */
package com.dortevex.battery.cam.account.model;

public class GetCiphersData
{
    public int cipher_id;
    public String private_key;
    public String user_id;
}
