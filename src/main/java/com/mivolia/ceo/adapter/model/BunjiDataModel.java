/*
 * Declares add-all, clear, indexed lookup and size operations over a list of Post entries.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.address.Post;

import java.util.List;

public interface BunjiDataModel {
    void addAll(List<Post> postList);

    void removeAll();

    Post getPost(int position);

    int getSize();
}
