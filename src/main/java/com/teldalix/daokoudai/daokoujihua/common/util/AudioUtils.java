/*
 * Static helpers over RingtoneManager for one sound type at a time, such as ringtone, notification
 * or alarm. The list helpers each build their own RingtoneManager, call setType and walk its
 * cursor, whose column 0 is the id, column 1 the title and column 2 the base URI. The positional
 * helpers take a cursor row index into that same typed list. The AudioManager is cached in a
 * static field.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.teldalix.daokoudai.daokoujihua.common.user.RingEntity;

import java.util.ArrayList;
import java.util.List;

public class AudioUtils
{
    private static final String TAG = "AudioUtils";

    /**
     * Filled on the first call and reused afterwards, whatever context later callers pass.
     */
    private static AudioManager audioManager;

    public static AudioManager getAudioManager(Context context)
    {
        if (audioManager == null)
        {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public static Ringtone getDefaultRingtone(Context context, int type)
    {
        // Resolves the user's current default for the type, rather than the first entry of the
        // list.
        return RingtoneManager.getRingtone(context, RingtoneManager.getActualDefaultRingtoneUri(context, type));
    }

    public static Uri getDefaultRingtoneUri(Context context, int type)
    {
        return RingtoneManager.getActualDefaultRingtoneUri(context, type);
    }

    public static List<Ringtone> getRingtones(Context context, int type)
    {
        // One Ringtone per cursor row, in cursor order, so list index i matches position i in
        // getRingtoneAt.
        List<Ringtone> list = new ArrayList<Ringtone>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        try
        {
            for (int i = 0, c = cursor.getCount(); i < c; i++)
            {
                list.add(manager.getRingtone(i));
            }
        }
        finally
        {
            // Closed in finally so the cursor is released even if building a Ringtone throws.
            cursor.close();
        }
        return list;
    }

    public static Ringtone getRingtoneAt(Context context, int type, int position)
    {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        // The position is a row index into the typed list, counted from 0.
        return manager.getRingtone(position);
    }

    public static List<String> getRingtoneTitles(Context context, int type)
    {
        List<String> list = new ArrayList<String>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor c = null;
        try
        {
            c = manager.getCursor();
            // A null or empty cursor leaves the list empty instead of failing.
            if (c != null && c.moveToFirst())
            {
                while (true)
                {
                    // Column 1 of the ringtone cursor is the title.
                    list.add(c.getString(1));
                    if (c.moveToNext())
                    {
                        continue;
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any error while reading stops the walk and returns the titles gathered so far.
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    public static String getRingtoneUriString(Context context, int type, int position, String defaultUri)
    {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Uri uri = manager.getRingtoneUri(position);
        // Falls back to the caller's default when the position has no URI, for example a position
        // past the end.
        return uri != null ? uri.toString() : defaultUri;
    }

    public static Ringtone getRingtoneFromString(Context context, int type, String uriString)
    {
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        // The ringtone comes straight from the parsed URI string, so the type set above has no
        // effect on the result.
        return RingtoneManager.getRingtone(context, Uri.parse(uriString));
    }

    public static List<RingEntity> getRingtoneItems(Context context, int type)
    {
        // Same as listRingtoneItems with nothing marked checked.
        return listRingtoneItems(context, type, null);
    }

    public static List<RingEntity> listRingtoneItems(Context context, int type, Uri selectedUri)
    {
        List<RingEntity> list = new ArrayList<RingEntity>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(type);
        Cursor c = null;
        try
        {
            c = manager.getCursor();
            if (c != null && c.moveToFirst())
            {
                while (true)
                {
                    RingEntity entity = new RingEntity();
                    int id = c.getInt(0);
                    entity.setTitle(c.getString(1));
                    // Column 2 holds a base URI, and appending the row id as a last path segment
                    // gives the item URI; with id 12, the item URI is the base followed by /12.
                    String uri = ContentUris.withAppendedId(Uri.parse(c.getString(2)), id).toString();
                    entity.setId(id);
                    entity.setUri(uri);
                    if (selectedUri != null)
                    {
                        // An exact string comparison, so a URI that points to the same sound but
                        // is spelled differently does not count as checked.
                        boolean checked = selectedUri.toString().equals(uri);
                        Log.i(TAG, "checked: " + checked);
                        if (checked)
                        {
                            Log.i(TAG, "selectedUri: " + selectedUri);
                        }
                        // With a null selectedUri, setChecked is never called and each entity
                        // keeps its default checked state.
                        entity.setChecked(checked);
                    }
                    list.add(entity);
                    if (!c.moveToNext())
                    {
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

}
