package com.landetia.fire.shared.dto;

import com.landetia.fire.colorscale.shared.dto.DataType;

/**
 * Each label maps to exactly one DataType, but many labels share one, so the mapping cannot be
 * reversed. For example, Z, ZV, ZE, ZC, T, TV and TE all map to REFLECTIVITY. Together with
 * DataUnit.fromDataType this gives a unit, for example ZDRC to ZDR to DB. As with any enum,
 * comparison follows declaration order, so reordering the constants changes the sort order.
 */
public enum MomentLabel implements Comparable<MomentLabel> {
    /** Hydrometeor classification. */
    HCLASS(DataType.HYDRO_CLASS),

    /** Specific differential phase. */
    KDP(DataType.KDP),

    /** Linear depolarization ratio in horizontal. */
    LDRH(DataType.LDR),

    /** Linear depolarization ratio in vertical. */
    LDRV(DataType.LDR),

    /** Differential phase. */
    PHIDP(DataType.PHI),

    /** Differential phase in horizontal. */
    PHIH(DataType.PHI),

    /** Differential phase in vertical. */
    PHIV(DataType.PHI),

    /** Co-polar correlation coefficient. */
    RHOHV(DataType.CORRELATION),

    /** Correlation coefficient in horizontal. */
    RHOH(DataType.CORRELATION),

    /** Correlation coefficient in vertical. */
    RHOV(DataType.CORRELATION),

    /** Signal-to-noise ratio. */
    SNR(DataType.SNR),

    /** Signal quality index. */
    SQI(DataType.SQI),

    /** Total reflectivity. */
    T(DataType.REFLECTIVITY),

    /** Total reflectivity in vertical. */
    TV(DataType.REFLECTIVITY),

    /** Enhanced total reflectivity. */
    TE(DataType.REFLECTIVITY),

    /** Perpendicular velocity component. */
    UV(DataType.UV),

    /** Radial velocity. */
    V(DataType.VELOCITY),

    /** Clutter-corrected radial velocity. */
    VC(DataType.VELOCITY),

    /** Spectrum width. */
    W(DataType.SPECTRAL_WIDTH),

    /** Reflectivity. */
    Z(DataType.REFLECTIVITY),

    /** Reflectivity in vertical. */
    ZV(DataType.REFLECTIVITY),

    /** Enhanced reflectivity. */
    ZE(DataType.REFLECTIVITY),

    /** Clutter-corrected reflectivity. */
    ZC(DataType.REFLECTIVITY),

    /** Differential reflectivity. */
    ZDR(DataType.ZDR),

    /** Corrected differential reflectivity. */
    ZDRC(DataType.ZDR),

    /** Horizontal channel noise level. */
    AH(DataType.SNR),

    /** Vertical channel noise level. */
    AV(DataType.SNR),

    /** Differential reflectivity noise level. */
    AZDR(DataType.SNR),

    /** Normalized cross-correlation. */
    XCOR(DataType.SQI),

    /** Signal ratio parameter. */
    CSR(DataType.SNR),

    /** Accuracy estimation. */
    PMI(DataType.SQI),

    /** Logarithmic converter output. */
    LOG(DataType.SNR),

    /** Height. */
    HEIGHT(DataType.HEIGHT),

    /** Local time zone offset. */
    LTZ(DataType.LTZ),

    /** Time span. */
    TIME_SPAN(DataType.TIME_SPAN),

    /** Doppler surveillance moment. */
    DSME(DataType.VELOCITY),

    /** Turbulence. */
    TURBULENCE(DataType.TURBULENCE),

    /** Unrecognised moment. */
    UNKNOWN(DataType.UNKNOWN);

    /**
     * The datatype associated with a given moment label.
     */
    private final DataType dataType;

    /**
     * Every constant passes a non-null type, and it never changes after construction.
     */
    MomentLabel(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
