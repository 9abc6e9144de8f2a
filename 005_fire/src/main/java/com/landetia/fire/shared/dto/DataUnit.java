/*
 * Lists the units of measure for radar data values and maps each DataType to its unit through a
 * fixed lookup table. fromDataType is the lookup entry point. Several types share one unit, for
 * example ZDR, LDR and SNR all map to DB. A type missing from the table raises an exception rather
 * than falling back to UNKNOWN.
 */
package com.landetia.fire.shared.dto;

import com.landetia.fire.colorscale.shared.dto.DataType;

import java.util.HashMap;
import java.util.Map;

public enum DataUnit {
    KILOMETERS, DEGREES_PER_KILOMETER, MILLIMETERS, MILLIMETERS_PER_KILOMETER,
    DBZ_TIMES_KM, MILLIMETERS_PER_HOUR, CORRELATION_COEFFICIENT, DBZ,
    METERS_PER_SECOND_PER_KILOMETER, METERS_PER_SECOND, DB, DEGREES,
    DEGREES_PER_METER, RATIO, HYDROMETEOR_CLASSIFICATION, SIGNAL_QUALITY_INDEX,
    MINUTES, METERS_SQUARED_PER_SECOND_SQUARED, UNKNOWN;

    /**
     * Double-brace initialisation fills an anonymous HashMap subclass once, during class
     * initialisation. No shown code changes it afterwards.
     */
    private static final Map<DataType, DataUnit> TYPE_TO_UNIT_MAP =
            new HashMap<DataType, DataUnit>() {{
                put(DataType.REFLECTIVITY, DBZ);
                put(DataType.VELOCITY, METERS_PER_SECOND);
                put(DataType.SHEAR, METERS_PER_SECOND_PER_KILOMETER);
                put(DataType.SPECTRAL_WIDTH, METERS_PER_SECOND);
                put(DataType.VIL, MILLIMETERS);
                put(DataType.VILD, MILLIMETERS_PER_KILOMETER);
                put(DataType.VIR, DBZ_TIMES_KM);
                put(DataType.HEIGHT, KILOMETERS);
                put(DataType.CORRELATION, CORRELATION_COEFFICIENT);
                put(DataType.KDP, DEGREES_PER_KILOMETER);
                put(DataType.ZDR, DB);
                put(DataType.PHI, DEGREES);
                put(DataType.LDR, DB);
                put(DataType.HYDRO_CLASS, HYDROMETEOR_CLASSIFICATION);
                put(DataType.RAIN_RATE, MILLIMETERS_PER_HOUR);
                put(DataType.RAIN_ACCUMULATION, MILLIMETERS);
                put(DataType.SQI, SIGNAL_QUALITY_INDEX);
                put(DataType.SNR, DB);
                put(DataType.UV, METERS_PER_SECOND);
                put(DataType.TIME_SPAN, MINUTES);
                put(DataType.LTZ, MINUTES);
                put(DataType.TURBULENCE, METERS_SQUARED_PER_SECOND_SQUARED);
                // Only the explicit UNKNOWN type maps to the UNKNOWN unit. Other unmapped types do
                // not.
                put(DataType.UNKNOWN, UNKNOWN);
            }};

    public static DataUnit fromDataType(DataType dataType) {
        // A null argument, or a type with no entry, makes get return null, which leads to
        // IllegalStateException; for example, null gives "Unknown datatype: null".
        DataUnit result = TYPE_TO_UNIT_MAP.get(dataType);
        if (result == null)
            throw new IllegalStateException("Unknown datatype: " + dataType);
        return result;
    }
}
