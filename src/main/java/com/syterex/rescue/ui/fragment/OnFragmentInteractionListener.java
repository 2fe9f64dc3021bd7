/*
 * Contract the host activity of ReportFragment must implement: it supplies item-click listeners
 * for the two image galleries and receives the finished report.
 */
package com.syterex.rescue.ui.fragment;

import com.syterex.rescue.data.entity.ReportEntity;
import com.syterex.rescue.ui.adapter.OnItemClickListener;

public interface OnFragmentInteractionListener {

    public OnItemClickListener getSingleImageListener();

    public OnItemClickListener getSceneImageListener();

    public void submitReport(ReportEntity report);

}
