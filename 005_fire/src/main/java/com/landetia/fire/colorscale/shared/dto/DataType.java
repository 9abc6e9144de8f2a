/*
 * Enumerates product data types. HYDRO_CLASS and LTZ carry an encoder that turns raw int or string
 * values into EnumValue objects, while every other constant has none. Callers should therefore
 * check isEnumType before calling either getEnumValue overload.
 */
package com.landetia.fire.colorscale.shared.dto;

import com.landetia.fire.core.shared.dto.EnumValue;

import java.io.Serializable;

public enum DataType implements Serializable
{
    REFLECTIVITY,
    VELOCITY,
    SHEAR,
    SPECTRAL_WIDTH,
    VIL,
    VILD,
    VIR,
    HEIGHT,
    CORRELATION,
    KDP,
    ZDR,
    PHI,
    LDR,
    HYDRO_CLASS(new HydroClassEncoder()),
    RAIN_RATE,
    RAIN_ACCUMULATION,
    SQI,
    SNR,
    UV,
    TIME_SPAN,
    LTZ(new LtzClassEncoder()),
    TURBULENCE,
    UNKNOWN;

    /**
     * Null for constants built with the no-argument constructor; it is assigned only in the
     * constructor.
     */
    private EnumEncoder enumEncoder;

    public boolean isEnumType()
    {
        return enumEncoder != null;
    }

    private DataType()
    {
    }

    private DataType(final EnumEncoder aEnumEncoder)
    {
        this.enumEncoder = aEnumEncoder;
    }

    public EnumValue getEnumValue(final int aValue)
    {
        if (isEnumType()) {
            return this.enumEncoder.fromInt(aValue);
        }
        // Constants without an encoder, such as REFLECTIVITY, end here.
        throw new IllegalStateException("Current data type '" + this + "' is not an enum type.");
    }

    public EnumValue getEnumValue(final String aValue)
    {
        if (isEnumType()) {
            return this.enumEncoder.fromString(aValue);
        }
        throw new IllegalStateException("Current data type '" + this + "' is not an enum type.");
    }
}
