/*
 * Bundles two lists; the constructor keeps the caller's list references rather than copies, so
 * later changes show here.
 */
package com.zenrivik.book.model;

import java.util.List;

public class HomeDataModel {
    public List<HeadAdEntity> adlist;
    public List<OperationEntity> hotarticle;

    public HomeDataModel(List<HeadAdEntity> adlist, List<OperationEntity> hotarticle) {
        this.adlist = adlist;
        this.hotarticle = hotarticle;
    }
}
