/*
 * Checks RadarSourceId equality and its argument checks: two ids are equal, with equal hash codes,
 * when their names match and their id lists share at least one id. Building one from an empty id
 * list, a list holding null, or a null name throws IllegalArgumentException.
 */
package com.landetia.fire.shared.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class RadarSourceIdTests {

    @Test
    void sameSiteWhenTheNameMatchesAndOneIdIsShared() {
        RadarSourceId ab = new RadarSourceId(Arrays.asList("A", "B"), "north");
        RadarSourceId bc = new RadarSourceId(Arrays.asList("B", "C"), "north");

        assertEquals(ab, bc);
        assertEquals(ab.hashCode(), bc.hashCode());
        // C alone shares no id with A and B. A with the name south shares an id but not the name.
        // So neither is equal to ab.
        assertNotEquals(ab, new RadarSourceId("C", "north"));
        assertNotEquals(ab, new RadarSourceId("A", "south"));
    }

    @Test
    void rejectsMissingIdsAndName() {
        assertThrows(IllegalArgumentException.class, () -> new RadarSourceId(Collections.emptyList(), "north"));
        assertThrows(IllegalArgumentException.class, () -> new RadarSourceId(Arrays.asList("A", null), "north"));
        assertThrows(IllegalArgumentException.class, () -> new RadarSourceId("A", null));
    }
}
