/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.dortevex.battery.cam.doorbell.main.event;

public class GetThumbnailsEvent {
}
