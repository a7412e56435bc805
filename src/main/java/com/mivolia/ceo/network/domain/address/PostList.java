package com.mivolia.ceo.network.domain.address;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A page of address search results (v2/address/Check), and the body and answer of
 * v2/address/geocode. An empty errorCode means the search succeeded; totalCount counts every match,
 * not only this page.
 */
@Data
public class PostList {
    private List<Post> posts = new ArrayList<>();
    private String errorCode = "";
    private int totalCount;
}
