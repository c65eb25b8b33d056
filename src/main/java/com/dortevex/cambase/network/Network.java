/*
 * Declares no fields or methods.
 */
package com.dortevex.cambase.network;

public class Network {

}
