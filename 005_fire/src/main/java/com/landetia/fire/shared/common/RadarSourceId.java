/*
 * Identifies a radar site by a required name plus a non-empty list of ids, both checked when set
 * through the constructors. Equality needs matching names and at least one id in common between
 * the two lists, so a site can be known under several ids. The hash code is built from the name
 * alone, which keeps instances that are equal by this rule in the same hash bucket.
 */
package com.landetia.fire.shared.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

/**
 * ID for source site.
 */
public class RadarSourceId implements Serializable {

    private String siteName;

    private List<String> siteIds;

    public RadarSourceId() {
    }

    /**
     * Both constructors go through the setters, so a null name, or a null, empty or
     * null-containing id list, throws IllegalArgumentException.
     */
    public RadarSourceId(List<String> siteIds, String siteName) {
        setAllIdsForSite(siteIds);
        setSiteName(siteName);
    }

    public RadarSourceId(String siteId, String siteName) {
        // A single id is wrapped in a new list so the same list validation applies.
        List<String> idAsList = new ArrayList<>();
        idAsList.add(siteId);
        setAllIdsForSite(idAsList);
        setSiteName(siteName);
    }

    @NotNull
    public List<String> getAllIdsForSite() {
        return siteIds;
    }

    public void setAllIdsForSite(List<String> siteIds) {
        if (siteIds == null || siteIds.isEmpty() || siteIds.contains(null)) {
            throw new IllegalArgumentException("Cannot create RadarSourceId with invalid sourceIds");
        }
        // The list reference is stored as given, so later changes to the caller's list show up
        // here.
        this.siteIds = siteIds;
    }

    private void setSiteName(String siteName) {
        if (siteName == null) {
            throw new IllegalArgumentException("Cannot create RadarSourceId with invalid siteName");
        }
        this.siteName = siteName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RadarSourceId radarSourceId = (RadarSourceId) o;
        // Collects the other instance's ids that also appear in this list. For example, ["a","b"]
        // against ["b","c"] gives {"b"}, which is not empty, so the two are equal when the names
        // match.
        Set<String> intersection = radarSourceId.getAllIdsForSite().stream()
                .distinct()
                .filter(siteIds::contains)
                .collect(Collectors.toSet());

        //
        // Not all ids needs to match. If there is as much as one matching id, they are the same site.
        //
        return siteName.equals(radarSourceId.siteName) && !intersection.isEmpty();
    }

    @Override
    public int hashCode() {
        // The ids cannot feed the hash, because equal instances may hold different id lists, such
        // as ["a","b"] and ["b","c"].
        return siteName.hashCode();
    }

    @Override
    public String toString() {
        return "RadarSourceId{" +
                "siteName='" + siteName + '\'' +
                ", siteIds=" + siteIds +
                '}';
    }
}
