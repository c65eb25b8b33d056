/*
 * Builds an ActiveZone with one polygon, serialises it with toByteArray and parses it back. It
 * then checks the counts, one point and full equality.
 */
package com.dortevex.eufy.doorbell.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doorbell's activity zones travel as protobuf-lite messages: what is written parses back (the parser needs no app). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveZoneParserTest {

    @Test
    public void zoneRoundTripsThroughItsParser() throws Exception {
        // Three points, the last at (640, 480), which is read back below.
        Polygon square = Polygon.newBuilder()
                .addPointArray(Point.newBuilder().setX(0).setY(0))
                .addPointArray(Point.newBuilder().setX(640).setY(0))
                .addPointArray(Point.newBuilder().setX(640).setY(480))
                .build();
        ActiveZone zone = ActiveZone.newBuilder().addPolygonArray(square).build();

        ActiveZone parsed = ActiveZone.parseFrom(zone.toByteArray());

        assertEquals(1, parsed.getPolygonArrayCount());
        assertEquals(3, parsed.getPolygonArray(0).getPointArrayCount());
        assertEquals(640, parsed.getPolygonArray(0).getPointArray(2).getX());
        assertEquals(480, parsed.getPolygonArray(0).getPointArray(2).getY());
        // Generated messages compare field by field, so this covers anything the single checks
        // above miss.
        assertEquals(zone, parsed);
    }
}
