/*
 * Screens incoming calls and, when the digits of the caller's number match one of a fixed set of
 * entries, writes a local contact with that name and number. onScreenCall strips the number to
 * digits and looks it up. It then uses isSaved to skip numbers already stored as phone data rows;
 * otherwise it inserts a raw contact followed by a name row and a phone row that both point at it.
 * The call is allowed through with its log entry and notification kept, whether or not a contact
 * was written.
 */
package com.fenrivo.memberapp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.util.Log;

import java.util.Map;
import java.util.regex.Pattern;

import unnamed.MapUtil;
import unnamed.ValuePair;

// Define a subclass of CallScreeningService
public final class CallerIdService extends CallScreeningService {
    @Override
    public final void onScreenCall(Call.Details callDetails) {
        Uri phoneNumberUri = callDetails.getHandle();
        // The scheme-specific part is the handle with its scheme removed; a null handle skips the
        // lookup, but the call is still answered below.
        String incomingNumber = phoneNumberUri != null ? phoneNumberUri.getSchemeSpecificPart() : null;
        if (incomingNumber != null) {
            // Removes every non-digit, so "+1 (555) 555-0123" becomes "15555550123" and matches
            // the first entry.
            String phoneNumber = Pattern.compile("[^0-9]").matcher(incomingNumber).replaceAll("");
            // Test entries mapping caller numbers to display names
            Map map = MapUtil.mapOf(new ValuePair("15555550123", "TEST NAME"), new ValuePair("+15555550123", "TEST NAME 2"), new ValuePair("5555550123", "TEST NAME 3"));
            String name = (String) map.get(phoneNumber);
            if (name != null) {
                try {
                    ContentResolver contentResolver = this.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("account_type", "");
                    contentValues.put("account_name", "");
                    // Data rows need a raw contact to attach to. Its id is the last path segment
                    // of the returned URI. A number saved by an earlier call is not added again.
                    Uri rawContactUri = isSaved(contentResolver, phoneNumber) ? null : contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, contentValues);
                    String lastPathSegment = rawContactUri != null ? rawContactUri.getLastPathSegment() : null;
                    if (lastPathSegment != null) {
                        // A non-numeric segment would throw NumberFormatException, which the catch
                        // below logs.
                        long rawContactId = Long.parseLong(lastPathSegment);
                        ContentValues nameValues = new ContentValues();
                        nameValues.put("raw_contact_id", rawContactId);
                        nameValues.put("mimetype", "vnd.android.cursor.item/name");
                        nameValues.put("data1", name);
                        contentResolver.insert(ContactsContract.Data.CONTENT_URI, nameValues);

                        ContentValues phoneValues = new ContentValues();
                        phoneValues.put("raw_contact_id", rawContactId);
                        phoneValues.put("mimetype", "vnd.android.cursor.item/phone_v2");
                        phoneValues.put("data1", phoneNumber);
                        // data2 is the phone type.
                        phoneValues.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        contentResolver.insert(ContactsContract.Data.CONTENT_URI, phoneValues);

                        Log.d("CallerIdService", "Contact added: " + name + " (" + phoneNumber + ")");
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing contacts permission, is only logged, so the
                    // call is still answered.
                    Log.e("CallerIdService", "Failed to add contact: " + e.getMessage(), e);
                }
            }
        }

        // Reached on every path, so the system always gets a screening decision, and the call is
        // never blocked or hidden.
        respondToCall(
            callDetails,
            new CallResponse.Builder()
                .setDisallowCall(false)
                .setSkipCallLog(false)
                .setSkipNotification(false)
                .build()
        );
    }

    /** Whether a phone data row with this number exists. */
    private static boolean isSaved(ContentResolver contentResolver, String phoneNumber) {
        // Try-with-resources closes the cursor. A null cursor counts as not saved, and moveToFirst
        // is true only when at least one row matched.
        try (Cursor cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id"},
                "mimetype = ? AND data1 = ?", new String[]{"vnd.android.cursor.item/phone_v2", phoneNumber}, null)) {
            return cursor != null && cursor.moveToFirst();
        }
    }
}
