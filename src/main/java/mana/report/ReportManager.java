/*
 * Keeps one process-wide registry of reports keyed by name. It returns a report either from that
 * registry or by deserializing it from the file with that name. get, contains and remove by name
 * require a non-empty name, and add rejects a name that is already registered. get never adds the
 * reports it loads to the registry, so each such call deserializes a fresh copy.
 */
package mana.report;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;
import mana.lang.collections.Hashtable;
import mana.lang.serialization.SerializationReader;
import mana.lang.serialization.Serializer;

public class ReportManager {
	
	private static ReportManager instance;
	public static ReportManager getInstance() {
		if(instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}
	
	private Dictionary reportFromName;
	
	/**
	 * Returns the report added under the name, else loads a new one from the file of that name on
	 * every call, since handlers add headings and rows to it.
	 */
	public Report get(String name) {
		if(!(name == null || LangString.getLength(name) == 0)) {
			if(reportFromName.containsKey(name)) {
				return (Report) reportFromName.get(name);
			}
			// The finally block closes the reader whether deserialization succeeds or throws.
			SerializationReader reader = new SerializationReader(name);
			try {
				return (Report) new Serializer().deserialize(reader, Report.class);
			} finally {
				reader.close();
			}
		}
		
		throw ArgumentException.buildNullOrEmptyString("name");
	}
	
	public boolean contains(String name) {
		if(!(name == null || LangString.getLength(name) == 0)) {
			return reportFromName.containsKey(name);
		}
		
		throw ArgumentException.buildNullOrEmptyString("name");
	}

	public void add(Report report) {
		if(report == null) {
			throw new ArgumentNullException("report");			
		}
		// Reports are keyed by getName, so a report whose name is the empty string registers under
		// that empty key.
		if(reportFromName.containsKey(report.getName())) {
			throw ArgumentException.buildDuplicateName("report",
					report.getName(), ReportManager.class);
		}
		reportFromName.set(report.getName(), report);
	}
	
	public void remove(String name) {
		if(name == null || LangString.getLength(name) == 0) {
			throw ArgumentException.buildNullOrEmptyString("name");		
		}
		if(!reportFromName.containsKey(name)) {
			throw ArgumentException.buildNotIn("name", ReportManager.class);
		}
		reportFromName.removeKey(name);
	}
	
	public void remove(Report report) {
		if(report == null) {
			throw new ArgumentNullException("report");				
		}
		if(!reportFromName.containsValue(report)) {
			throw ArgumentException.buildNotIn("report", ReportManager.class);
		}
		// Removal looks the report up by its current name, so the report's name must be unchanged
		// since it was added.
		reportFromName.removeKey(report.getName());
	}
	
	public ReportManager() {
		reportFromName = new Hashtable<>();
	}
	
}
