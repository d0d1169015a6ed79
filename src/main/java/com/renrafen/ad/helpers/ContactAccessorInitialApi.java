/*
 * Builds an ACTION_INSERT intent for the legacy Contacts provider from a JSON description of a
 * contact, then starts it through the given Context so the platform's contact editor opens
 * prefilled. insertContact is the single entry point: it puts the name on the intent, then passes
 * that same intent to each private helper in turn. Each helper reads one part of the JSON
 * (organization, emails, phones, notes or postal address) and adds the matching extras. The
 * organization, email, phone and postal helpers skip their part when it is absent from the JSON,
 * and up to three emails and three phones fill the primary, secondary and tertiary extras.
 */
package com.renrafen.ad.helpers;

import android.content.Context;
import android.content.Intent;
import android.provider.Contacts;

import com.renrafen.ad.helpers.interfaces.JSONHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactAccessorInitialApi implements JSONHelper {

    /**
     * Placed between every pair of address parts when fetchPostalInfo joins them into one string.
     */
    private final String ADDRESS_SEPARATOR = " ";
    /**
     * Loop bounds shared by the email and phone helpers; MAX_COUNT of 3 matches the three
     * primary/secondary/tertiary slots the Insert extras offer.
     */
    final int MIN_COUNT = 0;
    final int MAX_COUNT = 3;

    public ContactAccessorInitialApi() { }

    /**
     * A null organization adds nothing; otherwise both extras are always put, with optString's
     * default standing in for a missing key.
     */
    private void fetchOrganizationInfo(Intent addContactIntent, JSONObject organizationIdentity) {
        if( organizationIdentity == null) {
            return;
        }
        String company = organizationIdentity.optString("company");
        String title = organizationIdentity.optString("title");
        addContactIntent.putExtra(Contacts.Intents.Insert.JOB_TITLE, title);
        addContactIntent.putExtra(Contacts.Intents.Insert.COMPANY, company);
    }

    /**
     * The array index alone picks the slot (0 primary, 1 secondary, 2 tertiary), and entries past
     * index 2 are ignored. A non-object entry is skipped but still uses up its slot: for ["x",
     * {"email":"a@b"}] the address lands in SECONDARY_EMAIL and the primary slot stays empty.
     */
    private void fetchEmailsInfo(Intent addContactIntent, JSONArray emailsIdentity) {
        if( emailsIdentity != null) {
            int n = emailsIdentity.length();
            for( int i = MIN_COUNT; i < n && i < MAX_COUNT; i++) {
                JSONObject emailObj = emailsIdentity.optJSONObject(i);
                if( emailObj != null) {
                    String email = emailObj.optString("email");
                    // optInt gives 0 when "type" is missing or not numeric, and that 0 is passed
                    // through as the type.
                    int emailType = emailObj.optInt("type");
                    if( email != null) {
                        String emailOrder;
                        String emailTypeOrder;
                        switch( i) {
                            case 1:
                                emailOrder = Contacts.Intents.Insert.SECONDARY_EMAIL;
                                emailTypeOrder = Contacts.Intents.Insert.SECONDARY_EMAIL_TYPE;
                                break;
                            case 2:
                                emailOrder = Contacts.Intents.Insert.TERTIARY_EMAIL;
                                emailTypeOrder = Contacts.Intents.Insert.TERTIARY_EMAIL_TYPE;
                                break;
                            case 0:
                            // The loop bound keeps i at 2 or below, so default only joins case 0
                            // here.
                            default:
                                emailOrder = Contacts.Intents.Insert.EMAIL;
                                emailTypeOrder = Contacts.Intents.Insert.EMAIL_TYPE;
                                break;
                        }
                        addContactIntent.putExtra( emailOrder, email);
                        addContactIntent.putExtra(emailTypeOrder, emailType);
                    }
                }
            }
        }
    }

    /**
     * Mirrors fetchEmailsInfo: the index picks PHONE, SECONDARY_PHONE or TERTIARY_PHONE, at most
     * three entries are read, and a non-object entry still uses up its slot.
     */
    private void fetchPhonesInfo(Intent addContactIntent, JSONArray phonesIdentity) {
        if( phonesIdentity != null) {
            int n = phonesIdentity.length();
            for( int i = MIN_COUNT; i < n && i < MAX_COUNT; i++) {
                JSONObject phoneObj = phonesIdentity.optJSONObject(i);
                if( phoneObj != null) {
                    String phone = phoneObj.optString("phone");
                    int phoneType = phoneObj.optInt("type");
                    if(phone != null){
                        String phoneOrder;
                        String phoneTypeOrder;
                        switch( i) {
                            case 1:
                                phoneOrder = Contacts.Intents.Insert.SECONDARY_PHONE;
                                phoneTypeOrder = Contacts.Intents.Insert.SECONDARY_PHONE_TYPE;
                                break;
                            case 2:
                                phoneOrder = Contacts.Intents.Insert.TERTIARY_PHONE;
                                phoneTypeOrder = Contacts.Intents.Insert.TERTIARY_PHONE_TYPE;
                                break;
                            case 0:
                            default:
                                phoneOrder = Contacts.Intents.Insert.PHONE;
                                phoneTypeOrder = Contacts.Intents.Insert.PHONE_TYPE;
                                break;
                        }
                        addContactIntent.putExtra( phoneOrder, phone);
                        addContactIntent.putExtra(phoneTypeOrder, phoneType);
                    }
                }
            }
        }
    }

     private void fetchNotesInfo(Intent addContactIntent, String note) {
        if( note != null) {
            addContactIntent.putExtra(Contacts.Intents.Insert.NOTES, note);
        }
    }

    /**
     * A missing postal object adds nothing; otherwise the type and one combined address string are
     * always put.
     */
    private void fetchPostalInfo(Intent addContactIntent, JSONObject postalIdentity) {
        if( postalIdentity != null) {
            String street = postalIdentity.optString("street");
            String box = postalIdentity.optString("box");
            String city = postalIdentity.optString("city");
            String region = postalIdentity.optString("region");
            String postcode = postalIdentity.optString("postcode");
            String country = postalIdentity.optString("country");
            int postalType = postalIdentity.optInt("type");
            if( postalType < 0 || postalType > 3) { // see Postal.TYPE constants
                // Any type outside 0..3 is replaced by 2; for example a type of 7, or -1, is sent
                // as 2.
                postalType = 2;
            }
            addContactIntent.putExtra(Contacts.Intents.Insert.POSTAL_TYPE, postalType);
            // Parts are joined in the order country, region, postcode, box, city, street; a
            // missing part is an empty string, so it leaves two separators side by side.
            addContactIntent.putExtra(Contacts.Intents.Insert.POSTAL,
                    country + ADDRESS_SEPARATOR +
                            region + ADDRESS_SEPARATOR +
                            postcode + ADDRESS_SEPARATOR +
                            box + ADDRESS_SEPARATOR +
                            city + ADDRESS_SEPARATOR +
                            street);
        }
    }

    /**
     * params must not be null, because optString is called on it right away. The activity is
     * started whatever the JSON holds.
     */
    public void insertContact(Context ctx, JSONObject params) {
        Intent addContactIntent = new Intent(Intent.ACTION_INSERT);
        // This MIME type aims the insert at the contacts directory, so the contact editor handles
        // the intent.
        addContactIntent.setType("vnd.android.cursor.dir/contact");

        String name = params.optString("name");

        if( name != null) {
            addContactIntent.putExtra(Contacts.Intents.Insert.NAME, name);

            JSONObject organization = params.optJSONObject("organization");
            fetchOrganizationInfo(addContactIntent, organization);

            JSONArray emails = params.optJSONArray("emails");
            fetchEmailsInfo(addContactIntent, emails);

            JSONArray phones = params.optJSONArray("phones");
            fetchPhonesInfo(addContactIntent, phones);

            String notes = params.optString("notes");
            fetchNotesInfo(addContactIntent, notes);

            JSONObject postalObject = params.optJSONObject("postal");
            fetchPostalInfo(addContactIntent, postalObject);
        }

        ctx.startActivity(addContactIntent);
    }
}
