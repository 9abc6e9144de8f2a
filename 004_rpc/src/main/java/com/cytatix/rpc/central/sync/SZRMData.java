package com.cytatix.rpc.central.sync;

import com.cytatix.rpc.central.db.DeletedReference;
import com.cytatix.rpc.central.db.Site;

import java.util.List;

/**
 * The content of an SZRM sync file: the site tree and the deleted references.
 */
public class SZRMData {

    private List<Site> sites;

    private List<DeletedReference> deletedReferences;

    public List<Site> getSites() {
        return sites;
    }

    public void setSites(List<Site> sites) {
        this.sites = sites;
    }

    public List<DeletedReference> getDeletedReferences() {
        return deletedReferences;
    }

    public void setDeletedReferences(List<DeletedReference> deletedReferences) {
        this.deletedReferences = deletedReferences;
    }
}
