/*
 * Plain holder for one tower's identifiers and radio readings, filled field by field through the
 * nested builder; a field that is never set stays 0.
 */
package com.dortevex.battery.cam.binder.model;

/**
 * One cell tower sent with a geolocation request, made through CellTowerBuilder.
 */
public class CellTower {
    public int cellId;
    public int locationAreaCode;
    public int mobileCountryCode;
    public int mobileNetworkCode;
    public int age;
    public int signalStrength;
    public int timingAdvance;

    /**
     * Each setter writes into the single CellTower the builder creates and returns the builder, so
     * calls can be chained in any order.
     */
    public static class CellTowerBuilder {
        private final CellTower cellTower = new CellTower();

        public CellTowerBuilder CellId(int cellId) {
            cellTower.cellId = cellId;
            return this;
        }

        public CellTowerBuilder LocationAreaCode(int locationAreaCode) {
            cellTower.locationAreaCode = locationAreaCode;
            return this;
        }

        public CellTowerBuilder MobileCountryCode(int mobileCountryCode) {
            cellTower.mobileCountryCode = mobileCountryCode;
            return this;
        }

        public CellTowerBuilder MobileNetworkCode(int mobileNetworkCode) {
            cellTower.mobileNetworkCode = mobileNetworkCode;
            return this;
        }

        public CellTowerBuilder Age(int age) {
            cellTower.age = age;
            return this;
        }

        public CellTowerBuilder SignalStrength(int signalStrength) {
            cellTower.signalStrength = signalStrength;
            return this;
        }

        public CellTowerBuilder TimingAdvance(int timingAdvance) {
            cellTower.timingAdvance = timingAdvance;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so setter calls made afterwards still
         * change the tower already handed out.
         */
        public CellTower createCellTower() {
            return cellTower;
        }
    }
}
