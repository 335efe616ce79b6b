/*
 * Subclasses the Cling content-directory base class without adding or overriding anything.
 */
package unnamed;

import org.teleal.cling.support.contentdirectory.AbstractContentDirectoryService;

public class MediaContentDirectoryService extends AbstractContentDirectoryService {
}
