/*
 * Reads logs for the requested log ids from the logging model, filtered by type when types are
 * given, and returns an object with a status and, on success, data keyed by log id. Detailed
 * requests get a list of each entry's basic object per log; the others get one text block per log,
 * with entries in timestamp order and one line each.
 */
package com.lanrelor.als.server.processor.impl;

import com.lanrelor.als.message.impl.FetchLogsMessage;
import com.lanrelor.als.server.data.LoggingModel;
import com.lanrelor.als.server.data.log.LogContentBean;
import com.lanrelor.als.server.processor.AbstractALSProcessor;
import com.nhb.common.data.PuArrayList;
import com.nhb.common.data.PuElement;
import com.nhb.common.data.PuObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FetchLogsProcessor extends AbstractALSProcessor<FetchLogsMessage> {

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
	 */
	private static final ThreadLocal<DateFormat> dateFormater = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));

	@Override
	protected PuElement execute(FetchLogsMessage request) {
		LoggingModel model = this.getLoggingModel();
		int[] types = request.getTypes();
		// A null or empty type array means no filter, so the untyped fetch is used.
		Map<String, Collection<LogContentBean>> logContents = types != null && types.length > 0 ? //
				model.fetchLogs(request.getLogIds(), types) : //
				model.fetchLogs(request.getLogIds());

		PuObject puo = new PuObject();
		if (logContents != null) {
			PuObject data = new PuObject();
			if (request.isDetailed()) {
				for (Map.Entry<String, Collection<LogContentBean>> entry : logContents.entrySet()) {
					PuArrayList list = new PuArrayList();
					for (LogContentBean bean : entry.getValue()) {
						list.addFrom(bean.toPuObjectBasic());
					}
					data.set(entry.getKey(), list);
				}
			} else {
				for (Map.Entry<String, Collection<LogContentBean>> entry : logContents.entrySet()) {
					List<LogContentBean> list = new ArrayList<>(entry.getValue());
					// Sorting gives chronological order whatever order the model returned; each
					// entry prints its own content, also when timestamps repeat.
					Collections.sort(list, Comparator.comparingLong(LogContentBean::getTimestamp));
					StringBuilder sb = new StringBuilder();
					for (LogContentBean bean : list) {
						if (sb.length() > 0) {
							sb.append("\n");
						}
						// Each line is the formatted timestamp, then " - ", then the content.
						sb.append(dateFormater.get().format(new Date(bean.getTimestamp()))).append(" - ").append(bean.getContent());
					}
					data.set(entry.getKey(), sb.toString());
				}
			}
			puo.set("data", data);
			// Status 0 means the model returned a map; status 1 means it returned null, and then
			// no data key is set.
			puo.set("status", 0);
		} else {
			puo.set("status", 1);
		}
		return puo;
	}
}
