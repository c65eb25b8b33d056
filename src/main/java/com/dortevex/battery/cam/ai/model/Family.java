/*
 * Empty model class with no fields or methods of its own.
 */
package com.dortevex.battery.cam.ai.model;

public class Family {

}
