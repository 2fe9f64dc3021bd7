/*
 * Accident-report form that restores a cached ReportEntity in onCreate, fills the text fields and
 * two horizontal image galleries from it once the view exists, and writes the edits back into that
 * same entity for submission. The host must implement OnFragmentInteractionListener and must also
 * be an InsuranceActivity, whose bitmap lists the galleries share. Image paths are added to the
 * report and to the matching adapter together. singleImagesFull and sceneImagesFull report when a
 * list reaches five. On detach, the image cache entries for every listed path are evicted.
 */
package com.syterex.rescue.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syterex.rescue.R;
import com.syterex.rescue.data.bitmap.BitmapLoadTask;
import com.syterex.rescue.data.network.VolleyManager;
import com.syterex.rescue.data.entity.ReportEntity;
import com.syterex.rescue.ui.activities.InsuranceActivity;
import com.syterex.rescue.ui.adapter.GalleryAdapter;
import com.syterex.rescue.utils.ObjectStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 4S自主保险报案主面板
 */
public class ReportFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; package-private so CommitClickListener can call
     * submitReport.
     */
    OnFragmentInteractionListener listener;

    /**
     * Bound in onCreateView. validateInput, hasUnsavedData and collectReport read them, so those
     * methods need the view to be created first.
     */
    EditText carNumberInput;
    EditText insuranceNoInput;
    EditText insurerInput;
    EditText accidentSiteInput;
    EditText accidentDescInput;
    /**
     * Created in onViewCreated; package-private so the bitmap load callbacks can reach them.
     */
    GalleryAdapter singleImageAdapter;
    GalleryAdapter sceneImageAdapter;
    private RecyclerView singleRecyclerView;
    private RecyclerView sceneRecyclerView;
    Button commitButton;
    Button callPoliceButton;

    /**
     * The one working report, set in onCreate. collectReport changes it and returns it, so callers
     * get this same instance.
     */
    private ReportEntity report;

    /**
     * 验证输入
     */
    final boolean validateInput () {
        boolean valid = false;
        String carNumber = carNumberInput.getText().toString();
        String insuranceNo = insuranceNoInput.getText().toString();
        String insurer = insurerInput.getText().toString();
        String site = accidentSiteInput.getText().toString();

        // Checks run in order and stop at the first empty field, so only one toast shows; the
        // description is optional. With both the car number and the insurer empty, only the
        // car-number prompt appears.
        if (TextUtils.isEmpty(carNumber)) {
            Toast.makeText(getActivity(), "请填写车牌号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(insuranceNo)) {
            Toast.makeText(getActivity(), "请填写保险单号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(insurer)) {
            Toast.makeText(getActivity(), "请填写保险公司", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(site)) {
            Toast.makeText(getActivity(), "请填写事故地点", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    public void deleteCachedImages () {
        // Each non-empty path is removed from Volley's shared image cache, using the path as the
        // key; a null list is skipped.
        List<String> cachedSingleImgs = report.getSingleImgPaths();
        if (cachedSingleImgs != null) {
            for (String path : cachedSingleImgs) {
                if (!TextUtils.isEmpty(path)) {
                    VolleyManager.getInstance(getActivity().getApplicationContext()).getImageCache().remove(path);
                }
            }
        }
        List<String> cachedSceneImgs = report.getSceneImgPaths();
        if (cachedSceneImgs != null) {
            for (String path : cachedSceneImgs) {
                if (!TextUtils.isEmpty(path)) {
                    VolleyManager.getInstance(getActivity().getApplicationContext()).getImageCache().remove(path);
                }
            }
        }
    }

    public void addSingleImage (String path) {
        // A fresh or restored report may hold a null list, so it is created on first use.
        if (report.getSingleImgPaths() == null) {
            report.setSingleImgPaths(new ArrayList<String>());
        }
        // A duplicate path gets a toast and changes neither the report nor the adapter; otherwise
        // the path goes to both so they stay in step.
        if (!report.getSingleImgPaths().contains(path)) {
            report.getSingleImgPaths().add(path);
            singleImageAdapter.addImage(path);
        } else {
            Toast.makeText(getActivity(), "该图片已添加，请选择其他图片", Toast.LENGTH_SHORT).show();
        }
    }

    public void addSceneImage (String path) {
        // Same rules as addSingleImage, applied to the scene list and scene adapter.
        if (report.getSceneImgPaths() == null) {
            report.setSceneImgPaths(new ArrayList<String>());
        }
        if (!report.getSceneImgPaths().contains(path)) {
            report.getSceneImgPaths().add(path);
            sceneImageAdapter.addImage(path);
        } else {
            Toast.makeText(getActivity(), "该图片已添加，请选择其他图片", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasUnsavedData () {
        // True if any of the five text fields, including the optional description, has text, or if
        // either image list is non-empty.
        return !TextUtils.isEmpty(carNumberInput.getText().toString()) ||
                !TextUtils.isEmpty(insuranceNoInput.getText().toString()) ||
                !TextUtils.isEmpty(insurerInput.getText().toString()) ||
                !TextUtils.isEmpty(accidentSiteInput.getText().toString()) ||
                !TextUtils.isEmpty(accidentDescInput.getText().toString()) ||
                (report.getSingleImgPaths() != null && report.getSingleImgPaths().size() > 0) ||
                (report.getSceneImgPaths() != null && report.getSceneImgPaths().size() > 0);
    }

    public ReportEntity collectReport () {
        // Only the text fields are overwritten here; the image paths are already in the report
        // from the add methods.
        report.setCarNumber(carNumberInput.getText().toString());
        report.setInsuranceNum(insuranceNoInput.getText().toString());
        report.setInsurerCompany(insurerInput.getText().toString());
        report.setAccidentSite(accidentSiteInput.getText().toString());
        report.setAccidentDesc(accidentDescInput.getText().toString());
        return report;
    }

    public boolean singleImagesFull () {
        // Five or more paths counts as full; a null list counts as empty.
        return report.getSingleImgPaths() != null && report.getSingleImgPaths().size() >= 5;
    }

    public boolean sceneImagesFull () {
        return report.getSceneImgPaths() != null && report.getSceneImgPaths().size() >= 5;
    }

    /**
     * Created along with the fragment and attached to the buttons in onCreateView.
     */
    View.OnClickListener commitClickListener = new CommitClickListener(this);

    View.OnClickListener callPoliceClickListener = new CallPoliceClickListener(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with the activity's description, so a host without the interface fails at
            // attach time.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored object is cast without a type check, so anything saved under "reportcache"
        // must be a ReportEntity.
        Object object = ObjectStore.readObject(getActivity(), "reportcache");
        if (object != null) {
            report = (ReportEntity)object;
        } else {
            report = new ReportEntity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report, container, false);
        carNumberInput = (EditText) v.findViewById(R.id.et_carnum);
        insuranceNoInput = (EditText) v.findViewById(R.id.et_Insurancepolicyno);
        insurerInput = (EditText) v.findViewById(R.id.et_insurer);
        accidentSiteInput = (EditText) v.findViewById(R.id.et_accident_site);
        accidentDescInput = (EditText) v.findViewById(R.id.et_accident_description);
        commitButton = (Button) v.findViewById(R.id.commit_fours);
        commitButton.setOnClickListener(commitClickListener);
        callPoliceButton = (Button) v.findViewById(R.id.call_police);
        callPoliceButton.setOnClickListener(callPoliceClickListener);
        return v;
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach, while getActivity still returns the host that the cache
        // lookup needs.
        deleteCachedImages();
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each gallery gets its own layout manager, because a LinearLayoutManager can be attached
        // to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        singleRecyclerView = (RecyclerView)view.findViewById(R.id.single_recycler_view);
        singleRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the report's path list, which may still be null here, and the host's
        // single-image bitmap list; the cast requires the host to be an InsuranceActivity.
        singleImageAdapter = new GalleryAdapter(getActivity(), report.getSingleImgPaths(),
                ((InsuranceActivity)getActivity()).getSingleImages());
        // Gallery item clicks go to the host through the listener set in onAttach.
        singleImageAdapter.setOnItemClickListener(listener.getSingleImageListener());
        singleRecyclerView.setAdapter(singleImageAdapter);

        LinearLayoutManager sceneLayoutManager = new LinearLayoutManager(getActivity());
        sceneLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sceneRecyclerView = (RecyclerView)view.findViewById(R.id.scene_recycler_view);
        sceneRecyclerView.setLayoutManager(sceneLayoutManager);
        sceneImageAdapter = new GalleryAdapter(getActivity(), report.getSceneImgPaths(),
                ((InsuranceActivity)getActivity()).getSceneImages());
        sceneImageAdapter.setOnItemClickListener(listener.getSceneImageListener());
        sceneRecyclerView.setAdapter(sceneImageAdapter);

        // Restores the cached text now that the views exist; a null value leaves the field empty.
        carNumberInput.setText(report.getCarNumber());
        insuranceNoInput.setText(report.getInsuranceNum());
        insurerInput.setText(report.getInsurerCompany());
        accidentSiteInput.setText(report.getAccidentSite());
        accidentDescInput.setText(report.getAccidentDesc());

        // A load task starts only when restored paths exist. It fills the host's single-image
        // list, and when it finishes, SingleImagesLoadCallback calls the adapter's addIconTag.
        if (report.getSingleImgPaths() != null && report.getSingleImgPaths().size() > 0) {
            new BitmapLoadTask(report.getSingleImgPaths(),
                    ((InsuranceActivity)getActivity()).getSingleImages(),
                    new SingleImagesLoadCallback(this)).execute();
        }
        // Same for the scene images, with their own bitmap list and callback.
        if (report.getSceneImgPaths() != null && report.getSceneImgPaths().size() > 0) {
            new BitmapLoadTask(report.getSceneImgPaths(),
                    ((InsuranceActivity)getActivity()).getSceneImages(),
                    new SceneImagesLoadCallback(this)).execute();
        }
    }
}
