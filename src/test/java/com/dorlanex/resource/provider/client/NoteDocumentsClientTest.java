/*
 * Tests AppBodyDocumentProviderClient with its Document, Page, NoteRight and Recent helpers
 * against rows in the registered provider, and checks the intents it sends to open note screens
 * and WidgetForwardActivity. @Before registers the providers and writes the same fixture for every
 * test: five section rows, two pages of d1 inserted out of order, one rights row and two recent
 * rows. The assertions trace how type, tag, name, time and paging filters pick from those five
 * rows.
 */
package com.dorlanex.resource.provider.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.handyNote.resource.AppTestCase;
import com.dorlanex.resource.HostProviders;
import com.dorlanex.resource.provider.client.AppBodyDocumentProviderClient.Document;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NoteDocumentsClientTest extends AppTestCase {

	static final String DOCS = GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER;
	Application app;

	@Before
	public void noteAppWithDocuments() {
		app = RuntimeEnvironment.getApplication();
		HostProviders.register();
		// Columns are id, name, type, tags, resource type and a time used as both create and
		// update time; d3 Gamma is the only book, and d1, d3 and d5 share the tag trip.
		String[][] docs = { { "d1", "Alpha", "note", "trip", "1", "100" }, { "d2", "Beta", "note", "work", "2", "200" },
				{ "d3", "Gamma", "book", "trip", "1", "300" }, { "d4", "Delta", "note", "home", "2", "400" },
				{ "d5", "Epsilon", "note", "trip", "1", "500" } };
		for (String[] d : docs) {
			HostProviders.row(DOCS, "section", Document.sectionId, d[0], Document.name, d[1], Document.type, d[2],
					Document.tags, d[3], Document.resourceType, d[4], Document.createTime, d[5], Document.updateTime, d[5],
					Document.pageNum, 2);
		}
		// p2 is inserted before p1, so ordering by pageNo must reverse the insert order.
		HostProviders.row(DOCS, "page", AppBodyDocumentProviderClient.Page.pageId, "p2", AppBodyDocumentProviderClient.Page.sectionId, "d1",
				AppBodyDocumentProviderClient.Page.pageNo, 2, AppBodyDocumentProviderClient.Page.name, "second");
		HostProviders.row(DOCS, "page", AppBodyDocumentProviderClient.Page.pageId, "p1", AppBodyDocumentProviderClient.Page.sectionId, "d1",
				AppBodyDocumentProviderClient.Page.pageNo, 1, AppBodyDocumentProviderClient.Page.name, "first");
		HostProviders.row(DOCS, "NoteRight", AppBodyDocumentProviderClient.NoteRight.rightId, "r1",
				AppBodyDocumentProviderClient.NoteRight.documentId, "d2", AppBodyDocumentProviderClient.NoteRight.Edit, 1);
		// RecentOpen gives d4 index 1 and d2 index 2.
		HostProviders.row(DOCS, "RecentOpen", AppBodyDocumentProviderClient.Recent.resId, "d4",
				AppBodyDocumentProviderClient.Recent.resType, 10, "recent_index", 1);
		HostProviders.row(DOCS, "RecentOpen", AppBodyDocumentProviderClient.Recent.resId, "d2",
				AppBodyDocumentProviderClient.Recent.resType, 10, "recent_index", 2);
	}

	/**
	 * Joins names with commas in list order, so assertions also check the order.
	 */
	static String names(List<Document.Bean> beans) {
		StringBuilder s = new StringBuilder();
		for (Document.Bean b : beans)
			s.append(s.length() == 0 ? "" : ",").append(b.name);
		return s.toString();
	}

	@Test
	public void listAndSearchDocuments() {
		// Gamma is left out because its type is book, not note.
		assertEquals("Alpha,Beta,Delta,Epsilon", names(Document.listByType(app, "note", "name asc")));
		// Sorting by an unknown column is still expected to return all four notes, in descending
		// order.
		assertEquals("Epsilon,Delta,Beta,Alpha", names(Document.listByType(app, "note", "bogus desc")));
		// Type note plus tag trip leaves only Alpha and Epsilon; Gamma has the tag but the wrong
		// type.
		assertEquals("Alpha,Epsilon", names(Document.QueryDocument(app, "note", "name", null, "trip", -1, -1, 0, 0, -1, -1)));
		// The name text ta matches Beta and Delta, and both times, 200 and 400, lie in the 150 to
		// 400 span, so the upper bound is included.
		assertEquals("Beta,Delta", names(Document.QueryDocument(app, null, "name", "ta", null, -1, -1, 150, 400, -1, -1)));
		// The last two arguments, 1 and 2, are expected to leave Beta and Delta out of the five.
		assertEquals("Beta,Delta", names(Document.QueryDocument(app, null, "name", null, null, -1, -1, 0, 0, 1, 2)));
		// Beta and Delta are the notes with resource type 2.
		assertEquals("Beta,Delta", names(Document.QueryDocumentByResourceType(app, "note", "name", 2, 2, -1, -1)));
	}

	@Test
	public void pagesThroughDocuments() {
		// Pages count from 1: sorted by name the list is Alpha, Beta, Delta, Epsilon, Gamma, so
		// page 2 of size 2 is Delta and Epsilon, while the total stays 5.
		PageIterator page = Document.splitPageQuery(app, null, "name asc", 2, 2);
		assertEquals(5, page.getAllCount());
		assertEquals(2, page.getIRowNumber());
		assertEquals("Delta,Epsilon", names(page.getData()));
		// Page 3 holds only the leftover Gamma, so its row count is 1; page 4 is past the end and
		// comes back empty.
		PageIterator last = Document.splitPageQuery(app, null, "name asc", 3, 2);
		assertEquals("Gamma", names(last.getData()));
		assertEquals(1, last.getIRowNumber());
		assertEquals(0, Document.splitPageQuery(app, null, "name asc", 4, 2).getData().size());
	}

	@Test
	public void readAndUpdateFieldsPagesRightsAndRecent() {
		assertEquals("Alpha", Document.getName(app, "d1"));
		// Each setter returns the number of rows it updated, here 1.
		assertEquals(1, Document.setTags(app, "d1", "holiday"));
		assertEquals("holiday", Document.getTags(app, "d1"));
		assertEquals(1, Document.setDocumentName(app, "d1", "Alpha 2"));
		assertEquals("Alpha 2", Document.getObj(app, "d1").name);
		assertTrue(Document.isExist(app, "d3"));
		assertFalse(Document.isExist(app, "d9"));
		// An empty id finds no document and gives null.
		assertNull(Document.getObj(app, ""));

		List<AppBodyDocumentProviderClient.Page.PageBean> pages = AppBodyDocumentProviderClient.Page.listByDocument(app, "d1", "pageNo asc");
		assertEquals(2, pages.size());
		assertEquals("p1", pages.get(0).pageId);
		assertEquals(2, AppBodyDocumentProviderClient.Page.getPageNo(app, "p2"));
		// The path built from a document and page number is the same as the one built from the
		// page id p2.
		assertEquals(AppBodyDocumentProviderClient.getPageBitmapPath("p2"), AppBodyDocumentProviderClient.getPageBitmapPath(app, "d1", 2));

		List<AppBodyDocumentProviderClient.NoteRight.NoteRightBean> rights = AppBodyDocumentProviderClient.NoteRight.QueryNoteRight(app, null, "d2");
		assertEquals(1, rights.size());
		// Recent documents come back in recent_index order: d4 with 1 before d2 with 2.
		assertEquals("Delta,Beta", names(AppBodyDocumentProviderClient.Recent.listDocument(app)));
	}

	@Test
	public void deleteSendsTheBroadcastOnlyForARemovedDocument() {
		// Deleting a document that does not exist sends no broadcast.
		AppBodyDocumentProviderClient.deleteDocument(app, "d9");
		assertEquals(0, shadowOf(app).getBroadcastIntents().size());
		AppBodyDocumentProviderClient.deleteDocument(app, "d3");
		// Deleting d3 sends one ACTION_DELETE broadcast carrying its id, and the row is gone
		// afterwards.
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(AppBodyDocumentProviderClient.ACTION_DELETE, sent.getAction());
		assertEquals("d3", sent.getStringExtra(AppBodyDocumentProviderClient.PARAM_DOC_ID));
		assertFalse(Document.isExist(app, "d3"));
	}

	@Test
	public void opensTheNoteAppsScreens() {
		android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// Each open call starts an activity from the caller, and getNextStartedActivity reads them
		// back one by one in call order.
		AppBodyDocumentProviderClient.openDocument(caller, "d1");
		Intent doc = shadowOf(caller).getNextStartedActivity();
		assertEquals(GlobalConst.NOTE_COMPONENT, doc.getComponent());
		assertEquals(AppBodyDocumentProviderClient.PAGE_ACTION_OPEN_DOC, doc.getAction());
		assertEquals("d1", doc.getStringExtra(AppBodyDocumentProviderClient.PARAM_DOC_ID));
		AppBodyDocumentProviderClient.openPage(caller, "p1");
		assertEquals("p1", shadowOf(caller).getNextStartedActivity().getStringExtra("pageId"));
		AppBodyDocumentProviderClient.openShelf(caller);
		assertEquals(GlobalConst.SHELF_COMPONENT, shadowOf(caller).getNextStartedActivity().getComponent());
		AppBodyDocumentProviderClient.newPage(caller, "d1", "p2");
		Intent newPage = shadowOf(caller).getNextStartedActivity();
		assertEquals("d1", newPage.getStringExtra(AppBodyDocumentProviderClient.PARAM_DOC_ID));
		assertEquals("p2", newPage.getStringExtra("pageId"));
		// The widget path goes through WidgetForwardActivity, not straight to the note screen.
		AppBodyDocumentProviderClient.openDocumentForWidget(caller, "d2");
		Intent widget = shadowOf(caller).getNextStartedActivity();
		assertEquals(WidgetForwardActivity.class.getName(), widget.getComponent().getClassName());
	}

	@Test
	public void widgetForwardStartsAnExportedActivityElseTheShelf() {
		ComponentName target = new ComponentName("com.dorlanex.other", "com.dorlanex.other.Open");
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = target.getPackageName();
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = target.getPackageName();
		activity.name = target.getClassName();
		activity.exported = true;
		pkg.activities = new ActivityInfo[] { activity };
		// Installs a package whose only activity is exported, so the forward screen can resolve
		// the target.
		shadowOf(app.getPackageManager()).installPackage(pkg);

		Intent forward = new Intent(app, WidgetForwardActivity.class).putExtra("packageName", target.getPackageName())
				.putExtra("className", target.getClassName());
		// Only create is run; the forward happens there, and the screen finishes itself
		// afterwards.
		WidgetForwardActivity screen = Robolectric.buildActivity(WidgetForwardActivity.class, forward).create().get();
		assertEquals(target, shadowOf(screen).getNextStartedActivity().getComponent());
		assertTrue(screen.isFinishing());

		// A class name that the installed package does not declare makes the screen open the
		// shelf.
		forward.putExtra("className", "com.dorlanex.other.Hidden");
		screen = Robolectric.buildActivity(WidgetForwardActivity.class, forward).create().get();
		assertEquals(GlobalConst.SHELF_COMPONENT, shadowOf(screen).getNextStartedActivity().getComponent());
	}
}
