/*
 * Holds a user account: login id and password, name, email, business number, home address,
 * industry, franchise data and agreement flags.
 */
package com.mivolia.ceo.network.domain.user;

import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.embeddables.BizNo;
import com.mivolia.ceo.network.domain.embeddables.Email;
import com.mivolia.ceo.network.domain.franchise.FranchiseStoreOwner;

import lombok.Data;

@Data
public class User {
	private Long seq;
	private String loginId;
	private String passwd;
	private String name;
	private Email email;
	private BizNo bizNo;

	private Post post; // 집주소
	private String catId; // 업종
	/**
	 * Starts as an empty owner object, so it is non-null until a setter replaces it.
	 */
	private FranchiseStoreOwner franchise = new FranchiseStoreOwner();

	private boolean termAgree;
	private boolean needUpdatingPassword;
	private String termAgreeDate;
}
