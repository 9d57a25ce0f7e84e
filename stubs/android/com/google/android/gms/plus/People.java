/*
 * Stand-in for Google Play services' Plus People API. A caller signs a person in with signIn; the
 * stand-in then answers from that person and the people given as visible.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.Arrays;

public class People {

	private static Person current;
	static String accountName;
	private static Person[] visible = new Person[0];

	/** Signs a person in with an account e-mail and visible people; null signs everybody out. */
	public static void signIn(Person person, String account, Person... people) {
		current = person;
		accountName = account;
		visible = people;
	}

	public static Person signedIn() {
		return current;
	}

	public Person getCurrentPerson(GoogleApiClient client) {
		return client.isConnected() ? current : null;
	}

	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(client.isConnected()
				? new PersonBuffer(Arrays.asList(visible)) : null));
	}

	public static class LoadPeopleResult {
		private final PersonBuffer buffer;

		LoadPeopleResult(PersonBuffer buffer) {
			this.buffer = buffer;
		}

		public Status getStatus() {
			return new Status(buffer != null ? CommonStatusCodes.SUCCESS : 4);
		}

		public PersonBuffer getPersonBuffer() {
			return buffer;
		}
	}
}
