package dlna.mediaserver;

import java.util.List;

import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

import unnamed.DirectoryEntry;
import unnamed.DirectoryRegistry;

/**
 * Provides access to contents of the media server, for media renderers and control points.
 * <p>
 * This service is called by the connected network via HTTP when any device calls one of the
 * provided UPnP actions (browse, search, etc.).
 * </p>
 */
public class ContentDirectoryService extends
	AbstractContentDirectoryService {
	private static final String LOGTAG = "MediaServer-CDS";

	/**
	 * Looks up objectID in DirectoryRegistry. Items always answer with their own metadata whatever the
	 * flag; containers answer with metadata or with their children.
	 */
	@Override
    public BrowseResult browse(String objectID, BrowseFlag browseFlag,
                               String filter,
                               long firstResult, long maxResults,
                               SortCriterion[] orderby) throws ContentDirectoryException {

        try {
            // Return the metadata of the item or container itself (METADATA),
            // or list its direct children (DIRECT_CHILDREN)
            DIDLContent didl = new DIDLContent();
            DirectoryEntry rootNode=DirectoryRegistry.getEntry(objectID);
            
            // An unknown objectID gives an empty result with 0 returned and 0 total, not an error.
            if (rootNode==null) {
                return new BrowseResult("",0L,0L);
            }
            
            
            BrowseResult result = null;
            
            	// An item has no children, so it is returned as itself with counts 1 and 1.
            	if (rootNode.isItem())
            	{
            	           	
            		didl.addItem(rootNode.getItem());
            		result = new BrowseResult(new DIDLParser().generate(didl), 1, 1);
            	}
            	else if (browseFlag == BrowseFlag.METADATA)
            	{
           		    didl.addContainer(rootNode.getContainer());
   				    result = new BrowseResult(new DIDLParser().generate(didl), 1, 1);
            	}
	            else
	            {
	            	int numResults = 0;
	            	Container rootContainer = rootNode.getContainer();
	            	
	            	// All child containers are always included. Only items are paged by
	            	// firstResult and maxResults.
	            	for (Container c : rootContainer.getContainers())
	            	{
	            		didl.addContainer(c);
	            		numResults++;
	            	}
	
	            	List<Item> items =  rootContainer.getItems();
	            	// The window end is firstResult plus maxResults (the whole list when maxResults
	            	// is 0), capped at the list size.
	            	// Example: firstResult 10, maxResults 5 and 12 items add items 10 and 11. If
	            	// firstResult is past the end, no items are added.
	            	long maxItems = maxResults == 0 ? items.size() : maxResults + firstResult;
	            	if (items.size() < maxItems) maxItems = items.size();
	            	for (long j = firstResult; j< maxItems; j++)
	            	{
	            		didl.addItem(items.get((int)j));
	            		numResults++;
	            	}
	            	
	            	// Returned counts containers plus the paged items, while the total is the
	            	// container's child count.
	            	if (browseFlag == BrowseFlag.DIRECT_CHILDREN)
	            	{
	            		result = new BrowseResult(new DIDLParser().generate(didl),
	            				                  numResults, //Returned
	            				                  rootContainer.getChildCount().intValue());
	            	}
	            	else
	            	{
	            		result = new BrowseResult(new DIDLParser().generate(didl),
	            				rootContainer.getChildCount().intValue(), //Returned
	            				rootContainer.getChildCount().intValue());
	            	}
	            
	            }

            return result;
				
        } catch (Exception ex) {
            throw new ContentDirectoryException(
                    ContentDirectoryErrorCode.CANNOT_PROCESS, ex.toString());
        }
    }

	@Override
	public BrowseResult search(String containerId, String searchCriteria,
			String filter, long firstResult, long maxResults,
			SortCriterion[] orderby) throws ContentDirectoryException {
		// Search is passed unchanged to the base class.
		return super.search(containerId, searchCriteria, filter, firstResult,
				maxResults, orderby);
	}
}
