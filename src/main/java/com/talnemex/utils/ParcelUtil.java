package com.talnemex.utils;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.talnemex.baselib.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Utility class to store Parcels and their Bundles in files.<br/>
 * Reminder: Parcel instances returned here should be recycled by the caller.
 */
public abstract class ParcelUtil {
	
	
	/**
	 * Encodes the given file uri without its scheme prefix and hashes it.
	 * @param file file uri
	 * @return hash of the encoded path, or {@code null} if the uri is too short
	 */
	public static String fileUriToPath(String file){
		String path;
		if(!TextUtils.isEmpty(file) && file.length() >= 8){
			//cut prefix
			String cut = Uri.encode(file.substring(7));
			//hash filename
			path = UiUtils.md5(cut);
		} else {
			path = null;
		}
		return path;
	}

    public static void writeBundleToFile(File path, final Bundle bundle) {
        // The parcel is obtained and recycled here, around the write.
        final Parcel p = Parcel.obtain();
        p.writeBundle(bundle);
        ParcelUtil.writeParcelToFile(p, path);
        p.recycle();
    }



	/**
	 * Store parcel data as binary file in defined path; an empty parcel deletes the file.
	 */
    public static void writeParcelToFile(final Parcel parcel, final File out) {
    	final int datasize = parcel.dataSize();
    	if (datasize > 0) {
    		FileOutputStream stream = null;
    		try {
    			stream = new FileOutputStream(out);
    			stream.write(parcel.marshall());
    		} catch (Throwable t) {
    			AppLog.logException(ParcelUtil.class.getSimpleName(), t);
    		} finally {
    			StorageUtils.closeQuietly(stream);
    		}
    	} else {
    		//delete if exist
    		out.delete();
    	}
    }


    /**
	 * Reads a {@link Parcel} from the given file.
	 * @return {@link Parcel} unmarshalled from defined file if exist, empty otherwise
	 */
    public static Parcel readParcelFromFile(File in, final int parcelSize) {
    	// A parcel is always returned, even for a null or missing file. It stays empty if reading
    	// fails, and the caller must recycle it.
    	final Parcel p = Parcel.obtain();
    	if (in != null && in.exists()) {
    		FileInputStream stream = null;
    		try {
    			stream = new FileInputStream(in);
    			readStreamIntoParcel(p, stream, parcelSize);
    		} catch (Throwable t) {
    			AppLog.logException(ParcelUtil.class.getSimpleName(), t);
    		} finally {
    			StorageUtils.closeQuietly(stream);
    		}
    	}
    	return p;
    }
    
    /**
	 * Reads a {@link Parcel} from the given raw deflate compressed file.
	 * @return {@link Parcel} unmarshalled from defined file if exist, empty otherwise
	 */
    public static Parcel readCompressedParcelFromFile(File in, final int parcelSize) {
    	InputStream fs = null, is = null;
    	final Parcel p = Parcel.obtain();
    	// Unlike readParcelFromFile, in must not be null here.
    	if (in.exists()) {
    		final Inflater inflater = new Inflater(true);
    		try {
    			fs = new FileInputStream(in);
    			//remember: <Deflate> is not <Gzip>: 'Header' have not the same layout
    			is = new InflaterInputStream(fs, inflater, 4096);
    			readStreamIntoParcel(p, is, parcelSize);
    		} catch (Throwable t) {
    			AppLog.logException(ParcelUtil.class.getSimpleName(), t);
    		} finally {
    			// Closing the inflater stream also closes fs. The second close covers the case
    			// where creating the inflater stream failed.
    			StorageUtils.closeQuietly(is);
    			StorageUtils.closeQuietly(fs);
    			inflater.end();
    		}
    	}
    	return p;
    }
    
    /**
	 * Read data from stream into parcel
	 * @param p
	 * @param is
	 * @param parcelSize
	 * @throws IOException 
	 */
	public static void readStreamIntoParcel(Parcel p, final InputStream is, final int parcelSize) throws IOException {
		// The buffer starts at twice parcelSize and grows by parcelSize whenever it fills, until
		// read returns -1. E.g. 0x10000 gives 128 KiB, then 192 KiB, then 256 KiB. parcelSize must
		// be positive so that each read has room.
		int read, position = 0;
		byte[] raw = new byte[parcelSize << 1];
		while ((read = is.read(raw, position, raw.length - position)) >= 0) {
			if ((position += read) >= raw.length) {
				//expand buffer
				byte[] temp = new byte[raw.length + parcelSize];
				System.arraycopy(raw, 0, temp, 0, position);
				raw = temp;
			}
		}
		// Only the bytes actually read are unmarshalled. The position is rewound so reading starts
		// at the beginning.
		p.unmarshall(raw, 0, position);
		p.setDataPosition(0);
	}



	public static Bundle readBundleFromFile(File in) {
        Bundle result;
        try
        {
            if (in.exists()) {
                // 0x10000 is the buffer growth step, not a size limit.
                final Parcel p = ParcelUtil.readParcelFromFile(in, 0x10000);
                // The bundle is read with the loader given to setClassLoader.
                try {
                    result = p.readBundle(classLoader);
                } finally {
                    p.recycle();
                }
            } else {
                result = null;
            }
        }catch (Throwable e)
        {
            // Any failure is logged with the file name and yields null, the same as a missing
            // file.
            BaseApplication.logWarning(e, in.getName());
            result = null;
        }
        return result;
	}
	public static ClassLoader classLoader;
	public final static void setClassLoader(ClassLoader classLoader)
    {
        ParcelUtil.classLoader = classLoader;
    }
	
	
	/**
	 * Marks the files of the given directory for deletion when the VM exits.
	 * @param in
	 */
	public static void deleteFilesOnExit(final File in) {
		// Only direct children are marked; files inside subdirectories are not.
		if (null != in && in.exists() && in.isDirectory()) {
			final File[] children = in.listFiles();
			for (int size = children.length - 1; size >= 0; size--){
				children[size].deleteOnExit();
			}
		}
	}
}
