/*
 * Finds game data and returns it as byte arrays from three sources: loose files read through Main,
 * a single pak file whose whole contents initPak loads into memory, and name tables that map to
 * numeric ids. A resource id keeps a pak number in its high 16 bits and a file index in its low 16
 * bits. getIDFromHash and getIDFromRef turn a name hash into such an id, and getResource(int)
 * turns that id into bytes. Pak lookups work only between a successful initPak and the next
 * closeResource, because the hash list and the loaded bytes live in shared static fields.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.android.wwtbam5.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class ResourceMaster
{
		// Resource App Specific Settings...
	private static final boolean PRELOAD_PAK_CONTENT	= true;
	private static final boolean STORE_HASH_ID			= true;
	
	private static DataInputStream dis = null;
	/**
	 * Holds the pak number last passed to initPak, or -1 when no pak is loaded; getIDFromHash uses
	 * -1 to skip the pak search.
	 */
	private static int currentPak = -1;
	/**
	 * initPak always sets this to 0, and the outer arrays below have one slot, so only one pak's
	 * tables are held at a time and slot 0 appears as pak number 1 in an id.
	 */
	private static int currentPakIdx = -1;
	/**
	 * Filled from the pak table and set back to null once initPak succeeds, so this and fileLength
	 * hold data only while a pak is loading.
	 */
	private static int[][] fileOffset;
	private static int[][] fileLength;
	private static int[][] fileHashList;
	private static byte[][][] fileBytes;
	
	private static Hashtable<Integer, byte[]>			resourceCache;
	
	/**
	 * Drops the pak tables and bytes and closes any open stream. A failed close is ignored, so the
	 * fields are reset either way. The ref table in fileRef is kept.
	 */
	public static void closeResource()
	{
		currentPak = -1;
		fileOffset		= null;
		fileLength		= null;
		fileHashList	= null;
		fileBytes		= null;
		
		try
		{
			if (dis != null)
			{
				dis.close();
				dis = null;
			}
		}
		catch (Exception e)
		{
		}
		
		System.gc();
	}
	
	/**
	 * The ref table wins over the loaded pak when a hash appears in both. A pak match at slot 0,
	 * entry 3 gives (1 << 16) | 3 = 65539, which getResource(int) reads back as pak 1, index 3.
	 */
	public static int getIDFromHash(int hash)
	{
		int idFromRef = getIDFromRef(hash);
		if (idFromRef != -1)
		{
			return idFromRef;
		}
		
		
		// If no pak loaded, nothing to search
		if (currentPak == -1)
		{
			return -1;
		}
		
		// Loop through fileHashList for hash match, return ID ((pak index + 1) << 16 | file index)
		for (int i = 0; i < fileHashList.length; i++)
		{
			if (fileHashList[i] == null)
			{
				continue;
			}
			
			for (int j = 0; j < fileHashList[i].length; j++)
			{
				if (fileHashList[i][j] == hash)
				{
					return ((i + 1) << 16) | j;
				}
			}
		}
		
		// No match found...
		return -1;
	}
	private static int[] fileRef;
	private static boolean fileRefInit = false;
	
	/**
	 * Loads "/ref.bin" once: a count n followed by n pairs of ints, hash then id. They are stored
	 * flat, so hash k sits at 2k and its id at 2k + 1. If loading throws, -1 is returned and
	 * fileRefInit stays false, so the next call tries again. The linear search returns the id of
	 * the first matching hash.
	 */
	public static int getIDFromRef(int hash)
	{
		if (!fileRefInit)
		{
			try
			{
				DataInputStream dis = new DataInputStream(Main.getResourceAsStream("/ref.bin"));
				int length = dis.readInt();
				fileRef = new int[length << 1];
				for (int i = 0; i < length; i++)
				{
					fileRef[i << 1] = dis.readInt();
					fileRef[(i << 1) + 1] = dis.readInt();
				}
				
				dis.close();
				fileRefInit = true;
			}
			catch (Exception e)
			{
				return -1;
			}
		}
		for (int i = 0; i < fileRef.length; i+=2)
		{
			if (hash == fileRef[i])
			{
				return fileRef[i + 1];
			}
		}
		
		return -1;
	}
	
	/**
	 * The low 16 bits hold the file index and the high 16 bits hold the pak number. Pak number 0
	 * is a loose file: 5 maps to "res5.bin". Any other number is the loaded pak's slot plus 1, as
	 * getIDFromHash gives it.
	 */
	public static byte[] getResource(int inID)
	{
		if (inID == -1)
		{
			return null;
		}
		byte[] result = null;
		int index = inID & 0x0000FFFF;
		int pakIdx = (inID >> 16) & 0x0000FFFF;
		
		if (pakIdx == 0)							// From Resource
		{
			try
			{
				// Passing true makes getResourceFromJar skip the 4-byte header of generated files;
				// any failure leaves result null.
				result = getResourceFromJar("res" + index + ".bin", true);
			}
			catch (Exception e)
			{
			}
		}
		else if (fileBytes != null)				// From the loaded pak
		{
			// With no pak loaded the result stays null; the slot is the pak number minus one,
			// undoing the +1 added in getIDFromHash.
			result = fileBytes[pakIdx - 1][index];
		}
		
		return result;
	}
	
	public static byte[] getResource(String name)
	{
		// String.hashCode is the key for both the ref table and the pak hash list, so two names
		// with the same hash resolve to the same id. When neither table holds the hash, the name
		// table in Resources is tried.
		int id = getIDFromHash(name.hashCode());
		if (id == -1)
		{
			id = getResourceIdFromResources(name);
		}
		
		if (id == -1)
		{
			return null;
		}
		
		return getResource(id);
	}
	
	public static InputStream getResourceAsStream(String name) {
		InputStream result;
		try {
			// The loose file has its first 4 bytes skipped, like generated resources in
			// getResourceFromJar. If opening or skipping throws, the bytes come from
			// getResource(name) instead. A null from there makes the ByteArrayInputStream
			// constructor throw, so the method returns null.
			result = Main.getResourceAsStream("/" + name);
			result.skip(4);
		} catch (Exception e) {			
			try {
				result = new ByteArrayInputStream(
						ResourceMaster.getResource(name));
			} catch (Exception e1) {
				result = null;
			}
		}

		return result;
	}

	public static boolean isCached(int id)
	{
		return false;
	}
	
	public static int getResourceIdFromResources(String name)
	{
		Integer integer;
		
		if ((integer = (Integer) Resources.resourceNames.get(name)) != null)
			return integer.intValue();
		
		return -1;
	}
	
	/**
	 * Pak number n is read from "/pak(n-1).bin", so initPak(1) opens "/pak0.bin". The file is a
	 * signed short count, then count table entries of hash, offset and length ints, then the file
	 * bodies back to back in table order. Bodies are read one after another, so the stored offsets
	 * are not used to position reads. Any exception, including a short file or a count that reads
	 * as negative, ends in closeResource and leaves no pak loaded.
	 */
	static public void initPak(int pakIdx)
	{
		if (currentPak != -1)
		{ // Pak currently loaded — unload and load new pak
			// closeResource resets every array to null, so the allocations below create fresh
			// arrays sized for the new pak's count.
			closeResource();
		}
		
		currentPak = pakIdx;
		currentPakIdx = 0;
		
		final String path = "/pak" + (pakIdx - 1) + ".bin";
		dis = new DataInputStream(Main.getResourceAsStream(path));
		
		try
		{
			
			short fileCount = dis.readShort();
			if (fileOffset == null)
			{
				fileOffset = new int[1][];
			}
		  	if (fileOffset[currentPakIdx] == null)
		  	{
		  		fileOffset[currentPakIdx] = new int[fileCount];
		  	}
		  	
		  	if (fileLength == null)
		  	{
		  		fileLength = new int[1][];
		  	}
		  	if (fileLength[currentPakIdx] == null)
		  	{
		  		fileLength[currentPakIdx] = new int[fileCount];
		  	}
		  	
			if (fileHashList == null)
			{
				fileHashList = new int[1][];
			}
			
			if (fileHashList[currentPakIdx] == null)
			{
				fileHashList[currentPakIdx] = new int[fileCount];
			}
			
			// table entry: hashcode + offset + length
			for (int i = 0; i < fileCount; i++)
			{
				fileHashList[currentPakIdx][i] = dis.readInt();
				fileOffset[currentPakIdx][i] = dis.readInt();
				fileLength[currentPakIdx][i] = dis.readInt();
			}
			
			if (fileBytes == null)
			{
				fileBytes = new byte[1][][];
			}
			if (fileBytes[currentPakIdx] == null)
			{
				fileBytes[currentPakIdx] = new byte[fileCount][];
			}
			for (int i = 0; i < fileCount; i++) 
			{
				fileBytes[currentPakIdx][i] = new byte[fileLength[currentPakIdx][i]];
				dis.readFully(fileBytes[currentPakIdx][i]);
			}
			
			
			fileOffset		= null;
			fileLength		= null;
			
			dis.close();
		} catch (Exception e)
		{
			// a missing or short pak is not loaded
			closeResource();
		}
	}
	
	

	/**
	 * Reads the file as is, without the 4-byte header skip.
	 */
	public static byte[] getResourceFromJar(String resourcePath) {
		return getResourceFromJar(resourcePath, false);
	}

	/**
	 * Copies the stream one byte at a time into memory and returns the bytes, or null if opening
	 * or reading throws.
	 */
	public static byte[] getResourceFromJar(String resourcePath,
			boolean generatedResource) {
		byte[] data = null;

		try {
			ByteArrayOutputStream bas = new ByteArrayOutputStream();

			InputStream is = Main.getResourceAsStream("/" + resourcePath);

			// generated resources carry a 4-byte header
			if (generatedResource) {
				is.skip(4);
			}

			int nextByte = 0;

			while ((nextByte = is.read()) != -1) {
				bas.write(nextByte);
			}

			is.close();

			data = bas.toByteArray();
			return data;
		} catch (Exception e) {
		}

		return data;
	}
}
