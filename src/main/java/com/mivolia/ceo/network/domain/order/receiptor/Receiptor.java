/*
 * Mutable Lombok @Data holder for an order recipient's phone, post, email, name, address and memo,
 * with generated accessors, equals and toString.
 */
package com.mivolia.ceo.network.domain.order.receiptor;

import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.embeddables.Cellphone;
import com.mivolia.ceo.network.domain.embeddables.Email;

import lombok.Data;

@Data
public class Receiptor {
	private Cellphone cellphone;
	private Post post;
	private Email email;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int thirdpartyDeliveryPriceOfLocation;
	private String name;
	private String originAddress;
	private String memo;
}
