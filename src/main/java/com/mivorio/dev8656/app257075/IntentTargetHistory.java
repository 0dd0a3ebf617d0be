/*
 * Keeps one shared instance per history file name, holding the activities that can handle an
 * intent and a log of past choices, and keeps the activity list ordered by that log. getInstance
 * creates or reuses the instance and queues a background read of the history file. Choosing an
 * activity or setting a default appends a weighted record, prunes the log, queues a save and
 * re-sorts the list. Reads and saves run on one single-thread executor, so a read queued earlier
 * finishes before a later save starts. DataSetObservable observers are notified after each
 * re-sort, or when the intent is cleared.
 */
package com.mivorio.dev8656.app257075;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class IntentTargetHistory extends DataSetObservable {
    static final String TAG;
    private static final Object INSTANCE_LOCK = new Object();
    private static final Map historyInstances = new HashMap();
    /**
     * One thread serves every instance, so file reads and saves never run at the same time.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    final Context context;
    final String historyFileName;
    final Object activitiesLock = new Object();
    private final List activities = new ArrayList();
    final List historyRecords = new ArrayList();
    private Intent intent;
    private OnChooseActivityListener chooseListener;
    private ActivitySorter activitySorter = new DefaultActivitySorter(this);
    /**
     * Maximum number of records kept; pruneHistory drops the oldest ones beyond it.
     */
    private int historySize = 50;
    private boolean canReadHistory = true;
    /**
     * Set once a read has been queued; addHistoricalRecord throws IllegalStateException while it
     * is still false.
     */
    private boolean historyRead = false;
    /**
     * Starts true so that the first getInstance queues a read; a save clears it and sets
     * canReadHistory again.
     */
    boolean historyChanged = true;
    /**
     * Bound to the looper of the thread that constructs the instance, which is the thread that
     * first calls getInstance for this name.
     */
    final Handler handler = new Handler();

    static {
        TAG = IntentTargetHistory.class.getSimpleName();
    }

    private IntentTargetHistory(Context context, String historyFileName) {
        this.context = context.getApplicationContext();
        // Appends .xml to a non-empty name that lacks it, so share_history becomes
        // share_history.xml; the map still keys instances by the name as passed.
        if(!TextUtils.isEmpty(historyFileName) && !historyFileName.endsWith(".xml")) {
            this.historyFileName = historyFileName + ".xml";
        } else {
            this.historyFileName = historyFileName;
        }

    }

    public static IntentTargetHistory getInstance(Context context, String historyFileName) {
        synchronized(INSTANCE_LOCK) {
            IntentTargetHistory history = (IntentTargetHistory)historyInstances.get(historyFileName);
            if(history == null) {
                history = new IntentTargetHistory(context, historyFileName);
                historyInstances.put(historyFileName, history);
            }

            synchronized(history.activitiesLock) {
                // A read is queued only when reading is allowed and the history changed; with an
                // empty file name, historyRead is set but no task is queued.
                if(history.canReadHistory && history.historyChanged) {
                    history.canReadHistory = false;
                    history.historyRead = true;
                    if(!TextUtils.isEmpty(history.historyFileName)) {
                        executor.execute(new ReadHistoryTask(history));
                    }
                }
            }

            return history;
        }
    }

    /**
     * Appends one record, trims the log to historySize, queues a save of the whole log and
     * re-sorts the activities.
     */
    private boolean addHistoricalRecord(HistoricalRecord record) {
        synchronized(this.activitiesLock) {
            boolean added = this.historyRecords.add(record);
            if(added) {
                this.historyChanged = true;
                this.pruneHistory();
                synchronized(this.activitiesLock) {
                    // Records may be added only after getInstance has queued a read, so a save
                    // cannot be queued ahead of the first load.
                    if(!this.historyRead) {
                        throw new IllegalStateException("No preceding call to #readHistoricalData");
                    }

                    if(this.historyChanged) {
                        this.historyChanged = false;
                        this.canReadHistory = true;
                        if(!TextUtils.isEmpty(this.historyFileName)) {
                            executor.execute(new SaveHistoryTask(this));
                        }
                    }
                }

                this.notifyListeners();
            }

            return added;
        }
    }

    final void notifyListeners() {
        synchronized(this.activitiesLock) {
            // With no sorter or no activities, sorting is skipped and observers are not notified
            // either.
            if(this.activitySorter != null && !this.activities.isEmpty()) {
                // The sorter gets a read-only view of the records, so it can reorder the
                // activities but cannot change the log.
                this.activitySorter.sort(this.activities, Collections.unmodifiableList(this.historyRecords));
                this.notifyChanged();
            }
        }
    }

    final void pruneHistory() {
        List records = this.historyRecords;
        // The oldest records are at the front; for example, 53 records with historySize 50 give an
        // excess of 3, and the first three are removed.
        int excess = records.size() - this.historySize;
        if(excess > 0) {
            this.historyChanged = true;

            for(int index = 0; index < excess; ++index) {
                records.remove(0);
            }
        }

    }

    /**
     * Always returns true; the set flag allows a new read on the next getInstance once
     * canReadHistory is also true.
     */
    static boolean markHistoryChanged(IntentTargetHistory history) {
        history.historyChanged = true;
        return true;
    }

    public final int getActivityCount() {
        synchronized(this.activitiesLock) {
            return this.activities.size();
        }
    }

    public final int getActivityIndex(ResolveInfo info) {
        List list = this.activities;
        int count = list.size();

        for(int index = 0; index < count; ++index) {
            // Matches by reference against the ResolveInfo objects from the last query, so an
            // equal but distinct object gives -1.
            if(((ActivityResolveInfo)list.get(index)).resolveInfo == info) {
                return index;
            }
        }

        return -1;
    }

    public final ResolveInfo getActivity(int index) {
        synchronized(this.activitiesLock) {
            return ((ActivityResolveInfo)this.activities.get(index)).resolveInfo;
        }
    }

    public final void setIntent(Intent intent) {
        synchronized(this.activitiesLock) {
            // Setting the same Intent object again does nothing; a different one clears the list
            // and queries the package manager again with no flags.
            if(this.intent != intent) {
                this.intent = intent;
                this.activities.clear();
                if(this.intent != null) {
                    List<ResolveInfo> resolveInfos = this.context.getPackageManager().queryIntentActivities(this.intent, 0);
                    int count = resolveInfos.size();
                    for(int index = 0; index < count; ++index) {
                        this.activities.add(new ActivityResolveInfo(this, resolveInfos.get(index)));
                    }

                    this.notifyListeners();
                } else {
                    // With no intent the list stays empty and observers are told directly, because
                    // notifyListeners skips an empty list.
                    this.notifyChanged();
                }
            }

        }
    }

    public final void setOnChooseActivityListener(OnChooseActivityListener listener) {
        this.chooseListener = listener;
    }

    public final Intent chooseActivity(int index) {
        ActivityResolveInfo chosen = (ActivityResolveInfo)this.activities.get(index);
        ComponentName componentName = new ComponentName(chosen.resolveInfo.activityInfo.packageName, chosen.resolveInfo.activityInfo.name);
        Intent choiceIntent = new Intent(this.intent);
        choiceIntent.setComponent(componentName);
        if(this.chooseListener != null) {
            // A listener that returns true cancels the choice: null is returned and no record is
            // written.
            if(this.chooseListener.onChooseActivity()) {
                return null;
            }
        }

        // Each launch chosen here adds weight 1.0 for the chosen component.
        this.addHistoricalRecord(new HistoricalRecord(componentName, System.currentTimeMillis(), 1.0F));
        return choiceIntent;
    }

    public final ResolveInfo getDefaultActivity() {
        synchronized(this.activitiesLock) {
            return !this.activities.isEmpty()?((ActivityResolveInfo)this.activities.get(0)).resolveInfo:null;
        }
    }

    public final void setDefaultActivity(int index) {
        ActivityResolveInfo newDefault = (ActivityResolveInfo)this.activities.get(index);
        ActivityResolveInfo oldDefault = (ActivityResolveInfo)this.activities.get(0);
        float weight;
        if(oldDefault != null) {
            // The new default gets the gap to the current first entry plus 5; for example, an old
            // weight of 3.0 and a new weight of 1.0 give 3.0 - 1.0 + 5.0 = 7.0.
            weight = oldDefault.weight - newDefault.weight + 5.0F;
        } else {
            weight = 1.0F;
        }

        ComponentName componentName = new ComponentName(newDefault.resolveInfo.activityInfo.packageName, newDefault.resolveInfo.activityInfo.name);
        this.addHistoricalRecord(new HistoricalRecord(componentName, System.currentTimeMillis(), weight));
    }
}
