/*
 * Builds a status table for one storage location by comparing three sources: the remote SyncState
 * passed in, the local SyncState in SyncStore.localSyncState, and the user files indexed in
 * NoteMaps.userFilesByRelativePath. Method j first collects, from each source, the hashes recorded
 * for that location and combines them. It then fills a four-entry row for every hash: file name,
 * local state, disk state and remote state, any of which may be null. The shared maps are read
 * again for each row rather than captured once, so the table reflects whatever they hold while the
 * loop runs.
 */
package app.sync;

import app.core.SyncStore;
import app.notes.store.NoteMaps;
import app.notes.store.NoteMaps.UserFile;

import com.weldera.cynedor.sync.SyncState;
import com.weldera.cynedor.sync.UserDataSyncState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the per-location ignore sets, supplied at construction and never changed here; j takes a
 * remote state and a location and returns the table keyed by hash.
 */
public final class SyncStatusMapper extends x.r.c.k<Map<String, ? extends List<? extends String>>> implements x.r.b.p<SyncState, String, Map<String, ? extends List<? extends String>>> {
    /**
     * Keyed by location; each set names hashes whose disk-state column stays null, and a location
     * absent from this map gets null disk states for every hash.
     */
    public final Map<String, Set<String>> ignored;

    public SyncStatusMapper(Map<String, Set<String>> map) {
        super(2);
        this.ignored = map;
    }

    /**
     * Returns a LinkedHashMap from hash to a value built from that hash's row; the location
     * argument filters every source, so entries for other locations never appear.
     */
    @Override // x.r.b.p
    public Map<String, ? extends List<? extends String>> j(SyncState remoteSyncState, String location) {
        x.r.c.j.f(remoteSyncState, "remoteSyncState");
        x.r.c.j.f(location, "location");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ArrayList remoteHashes = new ArrayList();
        // Keeps a remote hash only when its state's location equals the argument; null hashes are
        // dropped too, so the list may be empty.
        Iterator it = remoteSyncState.states.iterator();
        while (it.hasNext()) {
            UserDataSyncState userDataSyncState = (UserDataSyncState) it.next();
            String hash = userDataSyncState.hash;
            if (!x.r.c.j.b(userDataSyncState.location, location)) {
                hash = null;
            }
            if (hash != null) {
                remoteHashes.add(hash);
            }
        }
        SyncState localSyncState = SyncStore.localSyncState;
        Iterable localStates;
        Iterable localHashes;
        // With no local SyncState, or one whose states are null, the local contribution falls back
        // to x.n.j.f instead of a built list.
        if (localSyncState != null && (localStates = localSyncState.states) != null) {
            ArrayList list = new ArrayList();
            localHashes = list;
            for (UserDataSyncState userDataSyncState : (Iterable<UserDataSyncState>) localStates) {
                String hash = userDataSyncState.hash;
                if (!x.r.c.j.b(userDataSyncState.location, location)) {
                    hash = null;
                }
                if (hash != null) {
                    list.add(hash);
                }
            }
        } else {
            localHashes = x.n.j.f;
        }
        // Hashes from every path entry are gathered, filtered by each UserFile's own location
        // rather than by the path key of the outer map.
        HashMap<String, HashMap<String, UserFile>> filesByPath = NoteMaps.userFilesByRelativePath;
        x.r.c.j.f(filesByPath, "map");
        Iterable pathEntries = filesByPath.values();
        x.r.c.j.e(pathEntries, "map.values");
        ArrayList fileHashes = new ArrayList();
        Iterator it2 = pathEntries.iterator();
        while (it2.hasNext()) {
            Map pathEntry = (HashMap) it2.next();
            x.r.c.j.e(pathEntry, "pathEntry");
            ArrayList matching = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) pathEntry.entrySet()) {
                String hash = ((UserFile) entry.getValue()).hash;
                UserFile value = (UserFile) entry.getValue();
                x.r.c.j.f(value, "it");
                if (!x.r.c.j.b(value.location, location)) {
                    hash = null;
                }
                if (hash != null) {
                    matching.add(hash);
                }
            }
            h.c.b.c.a.p(fileHashes, matching);
        }
        // Remote, disk-file and local hashes are combined through the x.n.h_2 calls, and each
        // resulting hash gets one row; since the result is a LinkedHashMap, rows keep that
        // iteration order and a repeated hash replaces its earlier row.
        Iterator it3 = x.n.h_2.b(x.n.h_2.r(x.n.h_2.r(remoteHashes, fileHashes), localHashes)).iterator();
        while (it3.hasNext()) {
            String hash = (String) it3.next();
            // per hash: file name, local state, state of the file on disk, remote state
            String[] row = new String[4];
            // The name lookup uses location as the outer key and hash as the inner key; a missing
            // level at either step leaves the name null.
            HashMap<String, UserFile> files = NoteMaps.userFilesByRelativePath.get(location);
            UserFile userFile;
            if (files != null && (userFile = files.get(hash)) != null) {
                row[0] = userFile.name;
            } else {
                row[0] = null;
            }
            SyncState currentLocal = SyncStore.localSyncState;
            String localState = null;
            if (currentLocal != null) {
                Iterable<UserDataSyncState> states = currentLocal.states;
                if (states != null) {
                    UserDataSyncState localMatch = null;
                    // The first local state matching both location and hash wins; later duplicates
                    // are ignored because of the break.
                    for (UserDataSyncState candidate : states) {
                        if (x.r.c.j.b(candidate.location, location) && x.r.c.j.b(candidate.hash, hash)) {
                            localMatch = candidate;
                            break;
                        }
                    }
                    if (localMatch != null) {
                        localState = localMatch.state;
                    }
                }
            }
            row[1] = localState;
            HashMap<String, UserFile> filesHere = NoteMaps.userFilesByRelativePath.get(location);
            String diskState = null;
            if (filesHere != null) {
                UserFile entry = filesHere.get(hash);
                if (entry != null) {
                    File diskFile = entry.file;
                    if (diskFile != null) {
                        Set<String> ignoredHashes = ignored.get(location);
                        // The disk state is read only when this location has an ignore set and
                        // that set lacks the hash; a missing set counts the same as a listed hash,
                        // giving null.
                        if (ignoredHashes != null ? ignoredHashes.contains(hash) : true) {
                            diskFile = null;
                        }
                        if (diskFile != null) {
                            diskState = SyncState.Companion.fileState(diskFile);
                        }
                    }
                }
            }
            row[2] = diskState;
            UserDataSyncState remoteMatch = null;
            // Matched the same way as the local state: first remote entry with equal location and
            // hash, else null in the last column.
            for (UserDataSyncState candidate : remoteSyncState.states) {
                if (x.r.c.j.b(candidate.location, location) && x.r.c.j.b(candidate.hash, hash)) {
                    remoteMatch = candidate;
                    break;
                }
            }
            row[3] = remoteMatch != null ? remoteMatch.state : null;
            linkedHashMap.put(hash, x.n.h_2.l(row));
        }
        x.r.c.j.f("SyncHelper", "tag");
        linkedHashMap.toString();
        x.r.c.j.f("SyncHelper", "tag");
        return linkedHashMap;
    }
}
