/*
 * Declares the Post list operations; RoadAdapter implements them without triggering a redraw.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.address.Post;

import java.util.List;

public interface RoadDataModel {
    void addAll(List<Post> postsList);
    void removeAll();
    Post getPost(int position);
    int getSize();
}
