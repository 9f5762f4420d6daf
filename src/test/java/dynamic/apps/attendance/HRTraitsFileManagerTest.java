/*
 * Stores each fingerprint trait of an employee in its own file under a root directory, passing it
 * through an encryptor on write and on read. The traits are then read back one at a time, counted,
 * or loaded all at once.
 */
package dynamic.apps.attendance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import dynamic.utilities.IBytesEncryptor;
import dynamic.utilities.MapUpper;

/** The attendance fingerprint traits on disk, one file a trait, through an encryptor. */
public class HRTraitsFileManagerTest {

	@Test
	public void traitsWrittenReadAndRemoved() throws Exception {
		File root = Files.createTempDirectory("traits").toFile();
		HRTraitsFileManager manager = new HRTraitsFileManager(root.getPath(), new IBytesEncryptor() {
			// The test encryptor reverses the bytes and decrypting reverses them again, so the
			// file for trait 1 holds tfel while a read returns left.
			public byte[] encrypt(byte[] bytes) {
				return new StringBuilder(new String(bytes)).reverse().toString().getBytes();
			}

			public byte[] descript(byte[] bytes) {
				return encrypt(bytes);
			}
		});
		HRTraitInfo info = new HRTraitInfo("E001");
		info.addTrait("left".getBytes());
		info.addTrait("right".getBytes());
		manager.write(info);
		// Trait numbers count from 1, and E002 gets only trait 2, so its count on disk is 1 and
		// reading its trait 1 returns null.
		manager.write("E002", 2, "thumb".getBytes());
		assertArrayEquals("tfel".getBytes(), Files.readAllBytes(manager.getTraitFile("E001", 1).toPath()));
		assertArrayEquals("right".getBytes(), manager.read("E001", 2));
		assertEquals(1, manager.getTraitsCountFromDisk("E002"));
		assertNull(manager.read("E002", 1));
		// The map holds both employees and is looked up without regard to case, so e001 finds E001
		// with its two traits.
		MapUpper<HRTraitInfo> all = manager.readAllFromDisk();
		assertEquals(2, all.size());
		assertEquals(2, all.get("e001").getTraits().size());
		manager.removeAllTraitFiles("E001");
		assertEquals(0, manager.getTraitsCountFromDisk("E001"));
	}
}
