/*
 * Shows the states from R.array.states and records which one the user picks. The activity-level
 * index is shared by the adapter, which draws the highlight from it, and by the save button, which
 * reads it. Saving stores the state through CommonUtils, then returns to the caller when type and
 * language are already set, or else continues setup at SelectTypeActivity.
 */
package com.fendarex.android.ui.landing

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.google.android.material.snackbar.Snackbar

class SelectStateActivity : AppCompatActivity() {

    /**
     * Position in R.array.states of the chosen state, or -1 while nothing is chosen; both the
     * adapter and the save handler rely on this meaning.
     */
    var index = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_state)
        initUI()
    }

    private fun initUI() {
        // Starts from the stored state, so reopening the screen preselects it; indexOf gives -1
        // when the stored state is empty or not in the array.
        index = resources.getStringArray(R.array.states).indexOf(CommonUtils.state)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = Adapter(resources.getStringArray(R.array.states).toList())

        // Type and language both set means setup is already complete, so the button reads done
        // instead of next, matching the branch taken on save.
        if (CommonUtils.type.isNotEmpty() && CommonUtils.lang.isNotEmpty()) {
            findViewById<Button>(R.id.save).text = resources.getString(R.string.done)
        } else {
            findViewById<Button>(R.id.save).text = resources.getString(R.string.next)
        }

        findViewById<Button>(R.id.save).setOnClickListener {
            if (index == -1) {
                Snackbar.make(findViewById(android.R.id.content), "Please select a state", Snackbar.LENGTH_LONG).show()
                return@setOnClickListener
            } else {
                // Compared against the stored state before saveState overwrites it, so the flag is
                // true only when the pick differs from the previous one.
                Application.getInstance()
                    .setUpdateState(resources.getStringArray(R.array.states)[index] != CommonUtils.state)
                CommonUtils.saveState(resources.getStringArray(R.array.states)[index])

                if (CommonUtils.type.isNotEmpty() && CommonUtils.lang.isNotEmpty()) {

                    finish()

                } else {
                    // When type or language is still empty, the flag is cleared whatever the
                    // comparison above gave, and setup moves on to type selection.
                    Application.getInstance().setUpdateState(false)
                    startActivity(Intent(this, SelectTypeActivity::class.java))
                }
            }
        }
    }

    inner class Adapter(var states: List<String>) : RecyclerView.Adapter<Adapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(this@SelectStateActivity).inflate(R.layout.item_state, parent, false))
        }

        override fun getItemCount(): Int {
            return states.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(position)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(position: Int) {

                val state = states[position]

                itemView.findViewById<TextView>(R.id.state_name).text = state

                // Three looks: the row just above the selected one shows view1 on white without
                // the check, the selected row gets view1, the selected color and the check, and
                // all others hide both. With index 3, row 2 gets view1 only; with index -1 no
                // position matches, so every row is plain.
                if (position == index - 1) {
                    itemView.findViewById<View>(R.id.view1).visibility = View.VISIBLE
                    itemView.setBackgroundColor(Color.WHITE)
                    itemView.findViewById<ImageView>(R.id.image_selected).visibility = View.INVISIBLE

                } else if (position == index) {
                    itemView.findViewById<View>(R.id.view1).visibility = View.VISIBLE
                    itemView.setBackgroundColor(ContextCompat.getColor(this@SelectStateActivity, R.color.state_selected))
                    itemView.findViewById<ImageView>(R.id.image_selected).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    itemView.setBackgroundColor(Color.WHITE)
                    itemView.findViewById<ImageView>(R.id.image_selected).visibility = View.INVISIBLE
                }

                itemView.setOnClickListener {
                    // Every row is rebound because the row above and the previously selected row
                    // change look too, not only the tapped one.
                    index = position
                    notifyDataSetChanged()
                }

            }
        }
    }
}
