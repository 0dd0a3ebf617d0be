package com.mivorio.dev8656.app257075;

import java.util.List;

public interface ActivitySorter {
	void sort(List activities, List historicalRecords);
}
