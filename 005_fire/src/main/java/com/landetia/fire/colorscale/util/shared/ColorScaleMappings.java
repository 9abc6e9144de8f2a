/*
 * Holds a fixed table from data types to the names of the color scale files used to draw them,
 * filled once in a static block when the class loads. forType looks up one type and throws when it
 * has no entry, while getColorScales hands out the whole table.
 */
package com.landetia.fire.colorscale.util.shared;

import com.landetia.fire.colorscale.shared.dto.DataType;

import java.util.EnumMap;
import java.util.Map;

/**
 * This utility class contains the maps between product data types and color map files.
 */
public final class ColorScaleMappings
{
    private ColorScaleMappings()
    {
        throw new AssertionError("Utility class");
    }

    /**
     * EnumMap iterates keys in DataType declaration order, not in the order of the put calls
     * below.
     */
    private static final Map<DataType, String> COLOR_SCALES = new EnumMap<>(DataType.class);

    /**
     * UV and UNKNOWN get no entry here, so forType throws for them.
     */
    static
    {
        COLOR_SCALES.put(DataType.REFLECTIVITY, "reflectivity.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.SNR, "snr.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.VELOCITY, "velocity.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.SHEAR, "shear.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.HEIGHT, "height.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.HYDRO_CLASS, "hydroclass.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.VIL, "vil.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.VILD, "vild.classi-iris.colorscale");
        COLOR_SCALES.put(DataType.VIR, "vir.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.PHI, "phi.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.CORRELATION, "correlation.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.SQI, "sqi.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.RAIN_RATE, "rain-rate.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.RAIN_ACCUMULATION, "rain-accumulation.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.KDP, "kdp.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.ZDR, "zdr.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.LDR, "ldr.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.SPECTRAL_WIDTH, "spectral-width.classic-iris.colorscale");
        COLOR_SCALES.put(DataType.TIME_SPAN, "time-span.classic-iris.colorscale");
        // LTZ alone maps to a default scale rather than a classic-iris one.
        COLOR_SCALES.put(DataType.LTZ, "ltz.default.colorscale");
        COLOR_SCALES.put(DataType.TURBULENCE, "turbulence.classic-iris.colorscale");
    }

    /**
     * Returns the same map instance, not a copy, so a caller's changes are also seen by forType.
     */
    public static Map<DataType, String> getColorScales()
    {
        return COLOR_SCALES;
    }

    public static String forType(final DataType dataType)
    {
        // Types without an entry, such as UV, fail here with an IllegalArgumentException that
        // names the type instead of returning null.
        if (COLOR_SCALES.containsKey(dataType))
        {
            return COLOR_SCALES.get(dataType);
        }
        throw new IllegalArgumentException("No color scale defined for data type '" + dataType + "'");
    }
}
